package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Bukkit's HumanEntity, with the members of Entity that the plug-in calls.
 */
public interface HumanEntity extends CommandSender {
	
	UUID getUniqueId();
	
	Location getLocation();
	
	/**
	 * The open window, or null when none is open.
	 */
	InventoryView getOpenInventory();
	
	InventoryView openWorkbench(Location location, boolean force);
	
	void closeInventory();
}
