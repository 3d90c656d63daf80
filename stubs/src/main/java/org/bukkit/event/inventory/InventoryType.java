package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's InventoryType, with the one window type the stand-in server opens.
 */
public enum InventoryType {
	WORKBENCH
}
