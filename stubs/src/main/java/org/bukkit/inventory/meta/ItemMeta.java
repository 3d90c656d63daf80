package org.bukkit.inventory.meta;

/**
 * Stand-in for Bukkit's ItemMeta.
 */
public interface ItemMeta {
	
	/**
	 * Null when the item has no display name.
	 */
	String getDisplayName();
	
	void setDisplayName(String name);
}
