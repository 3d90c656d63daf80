package de.selreren.ticktacktoe.api;

/**
 * Colours of stained glass panes by their data value.
 */
public enum GlassID {
	BLUE(11),
	RED(14);
	
	private final int id;
	
	private GlassID(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
}
