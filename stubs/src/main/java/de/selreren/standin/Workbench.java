package de.selreren.standin;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a workbench's inventory: slot 0 the result, slots 1 to 9 the 3x3 grid, row by row.
 */
public class Workbench implements Inventory {
	
	static final int SIZE = 10;
	private final ItemStack[] slots = new ItemStack[SIZE];
	
	@Override
	public InventoryType getType() {
		return InventoryType.WORKBENCH;
	}
	
	@Override
	public ItemStack getItem(int slot) {
		return slots[slot];
	}
	
	@Override
	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}
	
	@Override
	public void clear() {
		Arrays.fill(slots, null);
	}
}
