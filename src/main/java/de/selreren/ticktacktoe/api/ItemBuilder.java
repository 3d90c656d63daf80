package de.selreren.ticktacktoe.api;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds item stacks of a material and data value. One builder can be reused: each build() gives
 * a new ItemStack with the amount and name set so far.
 */
public class ItemBuilder {
	
	private Material material;
	private short data;
	private int amount = 1;
	private String displayName;
	
	public ItemBuilder(Material material, int data) {
		this.material = material;
		this.data = (short) data;
	}
	
	public ItemBuilder setAmount(int amount) {
		this.amount = amount;
		return this;
	}
	
	public ItemBuilder setDisplayName(String displayName) {
		this.displayName = displayName;
		return this;
	}
	
	public ItemStack build() {
		ItemStack itm = new ItemStack(material, amount, data);
		ItemMeta meta = itm.getItemMeta();
		meta.setDisplayName(displayName);
		itm.setItemMeta(meta);
		return itm;
	}
}
