/*
 * Cannot be cancelled, unlike Bukkit's InventoryOpenEvent.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Bukkit's InventoryOpenEvent.
 */
public class InventoryOpenEvent extends InventoryEvent {
	
	public InventoryOpenEvent(InventoryView view) {
		super(view);
	}
	
	public HumanEntity getPlayer() {
		return view.getPlayer();
	}
}
