package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click on one slot of a window.
 */
public class InventoryClickEvent extends InventoryEvent {
	
	private final ItemStack currentItem;
	
	public InventoryClickEvent(InventoryView view, int slot) {
		super(view);
		this.currentItem = view.getItem(slot);
	}
	
	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}
	
	/**
	 * The item that was in the clicked slot, or null.
	 */
	public ItemStack getCurrentItem() {
		return currentItem;
	}
	
	/**
	 * The stand-in moves no items on a click, so there is nothing to undo.
	 */
	public void setCancelled(boolean cancel) {
	}
}
