package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Bukkit's ItemStack: a material with a data value (the durability, a pane's colour),
 * an amount and a display name.
 */
public class ItemStack {
	
	private final Material type;
	private final short durability;
	private final int amount;
	private String displayName;
	
	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public short getDurability() {
		return durability;
	}
	
	/**
	 * A copy: changes count only once it is handed back to setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		final String[] name = {displayName};
		return new ItemMeta() {
			
			@Override
			public String getDisplayName() {
				return name[0];
			}
			
			@Override
			public void setDisplayName(String displayName) {
				name[0] = displayName;
			}
		};
	}
	
	public boolean setItemMeta(ItemMeta meta) {
		this.displayName = meta.getDisplayName();
		return true;
	}
}
