package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click on one slot of a window.
 */
public class InventoryClickEvent extends InventoryEvent {
	
	private final int slot;
	
	public InventoryClickEvent(InventoryView view, int slot) {
		super(view);
		this.slot = slot;
	}
	
	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}
	
	/**
	 * The item in the clicked slot, or null.
	 */
	public ItemStack getCurrentItem() {
		return view.getItem(slot);
	}
	
	/**
	 * The stand-in moves no items on a click, so there is nothing to undo.
	 */
	public void setCancelled(boolean cancel) {
	}
}
