package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Bukkit's InventoryEvent: something happened to a window.
 */
public abstract class InventoryEvent {
	
	protected final InventoryView view;
	
	protected InventoryEvent(InventoryView view) {
		this.view = view;
	}
	
	public Inventory getInventory() {
		return view.getTopInventory();
	}
}
