package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Stand-in for Bukkit's InventoryView: one window that a player looks at. Its slots are those of
 * the top inventory.
 */
public class InventoryView {
	
	private final HumanEntity player;
	private final Inventory top;
	
	public InventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}
	
	public HumanEntity getPlayer() {
		return player;
	}
	
	public Inventory getTopInventory() {
		return top;
	}
	
	public ItemStack getItem(int slot) {
		return top.getItem(slot);
	}
	
	public void setItem(int slot, ItemStack item) {
		top.setItem(slot, item);
	}
}
