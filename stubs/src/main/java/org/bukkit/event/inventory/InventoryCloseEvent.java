/*
 * Holds the closed window and its viewer.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Bukkit's InventoryCloseEvent.
 */
public class InventoryCloseEvent extends InventoryEvent {
	
	public InventoryCloseEvent(InventoryView view) {
		super(view);
	}
	
	public HumanEntity getPlayer() {
		return view.getPlayer();
	}
}
