/*
 * Only four of Bukkit's Inventory members.
 */
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for Bukkit's Inventory.
 */
public interface Inventory {
	
	InventoryType getType();
	
	ItemStack getItem(int slot);
	
	void setItem(int slot, ItemStack item);
	
	void clear();
}
