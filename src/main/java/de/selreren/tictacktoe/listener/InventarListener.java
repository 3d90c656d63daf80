/*
 * Turns crafting-table inventories into the game's waiting room and board. Opening a workbench
 * while the werkbank flag is on and the player is not in a match puts them in Main.gm's queue. A
 * click inside a workbench goes to the clicker's match, and closing one leaves the queue or quits
 * a running match. start() must run before stop(); it schedules a repeating task that redraws the
 * open views of queued players every 5 ticks.
 */
package de.selreren.tictacktoe.listener;

import de.selreren.ticktacktoe.api.ItemBuilder;
import de.selreren.tictacktoe.game.TickTacToe;
import de.selreren.tictacktoe.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventarListener implements Listener {

	/**
	 * Id of the repeating task as returned by the scheduler, kept so stop() can cancel that same
	 * task.
	 */
	public static int sc = 0;
	
	public static void start() {
		sc = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getMain(), new Runnable() {
			
			@Override
			public void run() {
				for(String name : Main.gm.waiting) {
					Player player = Bukkit.getPlayer(name);
					InventoryView view = player.getOpenInventory();
					if(view == null)
						continue;
					
					// The random data value is 0 to 14 and the colour-code digit in the name is 0
					// to 9, so the panes and their title change at each run of the task.
					int dataId = new Random().nextInt(15);
					
					ItemStack is = new ItemBuilder(Material.STAINED_GLASS_PANE, dataId).setDisplayName("§"+new Random().nextInt(10)+"§lBitte warten...").build();
					
					// Slots 0 to 9 all get the same pane, which covers the workbench's result slot
					// and its 3x3 grid.
					for(int i = 0; i < 10; i++) {
						view.setItem(i, is);
					}
					
					view.setItem(0, is);
				}
			}
		}, 5L, 5L);
	}
	
	public static void stop() {
		Bukkit.getScheduler().cancelTask(sc);
	}
	
	@EventHandler
	public void open(InventoryOpenEvent e) {
		if(e.getInventory().getType() == InventoryType.WORKBENCH && !Main.gm.isInMatch((Player) e.getPlayer()) && Main.werkbank)
			Main.gm.addWaiting((Player) e.getPlayer());
	}
	
	@EventHandler
	public void click(InventoryClickEvent e) {
		if(e.getInventory().getType() == InventoryType.WORKBENCH) {
			Player p = (Player)e.getWhoClicked();
				
			if(Main.gm.isInMatch(p)) {
				
				try {
					// Only the clicker's own match receives the click. An exception from it is
					// logged.
					TickTacToe match = Main.gm.getMatch(p);
					try {
						match.click(p, e.getCurrentItem());
					}catch(Exception err) {
						Main.log("§4ERROR: " + err.getMessage());
					}
					// The inner catch keeps a failing match click from skipping this cancel, so
					// the player cannot take items out of the board.
					e.setCancelled(true);
				}catch(Exception err) {
					Main.log("§cERROR: " + err.getMessage());
				}
			}
			
			// With werkbank on, every workbench click is cancelled, including clicks from players
			// who are in no match.
			if(Main.werkbank)
				e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void close(InventoryCloseEvent e) {
		if(e.getInventory().getType() == InventoryType.WORKBENCH) {
			
			if(Main.werkbank)
				e.getInventory().clear();
			
			// Closing the view is how a queued player leaves the queue, and they are told so.
			if(Main.gm.waiting.contains(e.getPlayer().getName())) {
				Main.gm.waiting.remove(e.getPlayer().getName());
				e.getPlayer().sendMessage(Main.prefix+" "+Main.getLaungeKey("quit_global_waiting"));
			}
			
			
			if(Main.gm.isInMatch((Player) e.getPlayer())) {
				TickTacToe match = Main.gm.getMatch((Player) e.getPlayer());
				// Only a running match ends on close: quit() crashes it and drops it from the
				// match list.
				if(match.inGame) {
					e.getInventory().clear();
					Main.gm.quit((Player) e.getPlayer());
				}
			}
		}
	}
	
}
