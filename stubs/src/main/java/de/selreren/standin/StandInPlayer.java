package de.selreren.standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a server's online player: it prints what it is sent and opens, clicks and closes
 * windows, firing their events.
 */
public class StandInPlayer implements Player {
	
	private final StandInServer server;
	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private InventoryView view;
	
	StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getDisplayName() {
		return name;
	}
	
	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}
	
	@Override
	public Location getLocation() {
		return new Location();
	}
	
	@Override
	public void sendMessage(String message) {
		server.say("[" + name + "] " + message);
	}
	
	@Override
	public InventoryView getOpenInventory() {
		return view;
	}
	
	/**
	 * The new window counts as open while its open event runs, so the window that a handler opens
	 * in it stays the one the player looks at.
	 */
	@Override
	public InventoryView openWorkbench(Location location, boolean force) {
		InventoryView opened = new InventoryView(this, new Workbench());
		view = opened;
		server.fire(new InventoryOpenEvent(opened));
		return opened;
	}
	
	@Override
	public void closeInventory() {
		if(view != null){
			server.fire(new InventoryCloseEvent(view));
			view = null;
		}
	}
	
	/**
	 * A click on a slot of the open window; it moves no items.
	 */
	public void click(int slot) {
		if(view == null){
			server.say("[server] " + name + " has no window open");
		} else {
			server.fire(new InventoryClickEvent(view, slot));
		}
	}
	
	/**
	 * Prints each slot of the open window: data value, amount and name of its item.
	 */
	public void view() {
		if(view == null){
			server.say("[server] " + name + " has no window open");
			return;
		}
		for(int slot = 0; slot < Workbench.SIZE; slot++){
			ItemStack item = view.getItem(slot);
			server.say("[server] " + name + " slot " + slot + ": " + (item == null ? "empty"
					: "data " + item.getDurability() + ", amount " + item.getAmount() + ", " + item.getItemMeta().getDisplayName()));
		}
	}
}
