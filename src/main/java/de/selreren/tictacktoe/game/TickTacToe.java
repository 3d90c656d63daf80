/*
 * Runs one match between two players on a 3x3 int grid, which each of them sees in a workbench.
 * start opens the workbenches and draws them. Each click is checked against the turn, turned back
 * into grid coordinates from the clicked item's display name, and marked; then the turn flips and
 * both views are redrawn. A win or a full board ends the match: both players get the result, the
 * match is removed from Main.gm.matches, the inventories close and the board is printed in chat.
 */
package de.selreren.tictacktoe.game;

import de.selreren.ticktacktoe.api.GlassID;
import de.selreren.ticktacktoe.api.ItemBuilder;
import de.selreren.tictacktoe.main.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class TickTacToe {
	
	public Player p1;
	public Player p2;
	/**
	 * Indexed as field[x][y], with x the column and y the row. 0 is empty, 1 is p1's X and 2 is
	 * p2's O.
	 */
	public int[][] field;
	/**
	 * True while it is p1's turn to place X.
	 */
	public boolean current;
	public boolean inGame = false;
	
	public TickTacToe(Player p1, Player p2) {
		this.p1 = p1;
		this.p2 = p2;
		this.field = new int[3][3];
		this.current = true;
		for(int x = 0; x < 3; x++){
			for(int y = 0; y < 3; y++){
				field[x][y] = 0;
			}
		}
	}
	
	public void start() {
		for(Player p : new Player[]{p1, p2}){
			InventoryView view = p.getOpenInventory();
			if(view == null){
				p.openWorkbench(p.getLocation(), true);
				continue;
			}
			p.closeInventory();
	        p.openWorkbench(p.getLocation(), true);
		}
	    // Drawn after both workbenches are open, since personalisierteInv writes into whatever
	    // view getOpenInventory returns.
	    personalisierteInv(p1, 1);
	    personalisierteInv(p2, 2);
	    inGame = true;
	}
	
	public void crash(Player p) {
		String thePlayer = Main.prefix+" §6"+p.getDisplayName()+" §2hat das spiel abgebrochen!";
		String theLeaver = Main.prefix+" §4Du hast das Spiel abgebrochen!";
		if(p.getUniqueId().equals(p1.getUniqueId())){
			p1.sendMessage(theLeaver);
			p2.sendMessage(thePlayer);
		} else {
			p1.sendMessage(thePlayer);
			p2.sendMessage(theLeaver);
		}
	}
	
	public void click(Player player, ItemStack itm) {
		// Both views are redrawn from field before the turn check, so even a rejected click gets
		// the grid redrawn.
		personalisierteInv(p1, 1);
	    personalisierteInv(p2, 2);
	    // When current is true only p1 may act, otherwise only p2; players are matched by name.
	    if(this.current){
	    	if(p2.getName().equals(player.getName())){
	    		p2.sendMessage(Main.prefix+" §4Du bist jetzt nicht dran!");
	    		return;
	    	}
	    } else {
	    	if(p1.getName().equals(player.getName())){
	    		p1.sendMessage(Main.prefix+" §4Du bist jetzt nicht dran!");
	    		return;
	    	}
	    }
	    // Only empty cells carry this name, so marked cells and the turn item fall through to the
	    // message at the end.
	    if(itm.getItemMeta().getDisplayName().startsWith("§7Leeres")){
	    	String[] data = itm.getItemMeta().getDisplayName().split(":");
	    	// For a name like "§7Leeres Field§7 (2:1) §8- ...", splitting on ':' leaves "...(2"
	    	// and "1) ...", so x is 2 and y is 1. Each coordinate is read as a single digit.
	    	int x = Integer.parseInt(String.valueOf(data[0].charAt(data[0].length()-1)));
          	int y = Integer.parseInt(String.valueOf(data[1].charAt(0)));
          	field[x][y] = current ? 1 : 2;
          	current = !this.current;
          	personalisierteInv(p1, 1);
        	personalisierteInv(p2, 2);
          	// win(1) is tested before win(2), and a full board with no line is reported as a draw.
          	if(win(1) || win(2) || voll()){
          		if(win(1)){
          			p1.sendMessage(Main.prefix+"§6 SUPER! Du hast gegen §5"+p2.getDisplayName()+" §6gewonnen§4!");
          			p2.sendMessage(Main.prefix+"§6 Gut gespielt §4:) §5"+p1.getDisplayName()+" §6hat gewonnen!");
          		} else if(win(2)){
          			p2.sendMessage(Main.prefix+"§6 SUPER! Du hast gegen §5"+p1.getDisplayName()+" §6gewonnen§4!");
          			p1.sendMessage(Main.prefix+"§6 Gut gespielt §4:) §5"+p2.getDisplayName()+" §6hat gewonnen!");
          		} else {
          			p1.sendMessage(Main.prefix+"§6 Unentschieden!");
          			p2.sendMessage(Main.prefix+"§6 Unentschieden!");
          		}
          		Main.gm.matches.remove(this);
          		p1.closeInventory();
          		p2.closeInventory();
          		sendField(p1);
          		sendField(p2);
          		return;
          	}
          	return;
	    }
	    player.sendMessage(Main.prefix+"§c Du musst ein Leeres Feld nehmen.");
	}
	
	/**
	 * Checks every row (fixed y), every column (fixed x) and both diagonals for three cells equal
	 * to id. For example, cells (2,0), (1,1) and (0,2) form the second diagonal.
	 */
	public boolean win(int id){
		for(int y = 0; y < 3; y++){
			int count = 0;
			for(int x = 0; x < 3; x++){
				if(field[x][y] == id){
					count++;
				}
			}
			if(count == 3){
				return true;
			}
		}
		for(int x = 0; x < 3; x++){
			int count = 0;
			for(int y = 0; y < 3; y++){
				if(field[x][y] == id){
					count++;
				}
			}
			if(count == 3){
				return true;
			}
		}
		if(field[0][0] == id && field[1][1] == id && field[2][2] == id){
			return true;
		}
		if(field[2][0] == id && field[1][1] == id && field[0][2] == id){
			return true;
		}
		return false;
	}
	
	/**
	 * True when no cell is empty.
	 */
	public boolean voll(){
		for(int x = 0; x < 3; x++){
			for(int y = 0; y < 3; y++){
				if(field[x][y] == 0){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * player is 1 or 2. On empty cells the player whose turn it is sees how to place a mark, and
	 * the other sees whom to wait for. Slot 0 shows the turn in blue for X or red for O, with a
	 * stack size equal to player. The empty-cell builder is reused and gets a new name for each
	 * cell before build.
	 */
	public void personalisierteInv(Player p, int player) {
		InventoryView view = p.getOpenInventory();
		String t = "§7Jetzt darf §4§l" + (current ? "X §8(§6" + p1.getDisplayName()+"§7)" : "O §8(§6" + p2.getDisplayName() + "§7)");
		ItemStack tItm = new ItemBuilder(Material.STAINED_GLASS_PANE, (current ? GlassID.BLUE : GlassID.RED).getId()).setAmount(player).setDisplayName(t).build();
		ItemBuilder builder = new ItemBuilder(Material.STAINED_GLASS_PANE, 0).setAmount(current ? 1 : 2);
		ItemBuilder p1Builder = new ItemBuilder(Material.STAINED_GLASS_PANE, GlassID.BLUE.getId()).setAmount(current ? 1 : 2).setDisplayName("§1§lX");
		ItemBuilder p2Builder = new ItemBuilder(Material.STAINED_GLASS_PANE, GlassID.RED.getId()).setAmount(current ? 1 : 2).setDisplayName("§4§lO");
		view.setItem(0, tItm);
		for(int x = 0; x < 3; x++){
			for(int y = 0; y < 3; y++){
				if(field[x][y] == 0){
					ItemStack itm = builder.setDisplayName("§7Leeres Field§7 ("+x+":"+y+") §8- "
					+ ((current ? player == 1 : player == 2) ? "§7Clicke um "+(player == 2 ? "§4§lO" : "§1§lX")+" §7 zu setzen" : "§4Warte auf §6"
					+ (current ?  p1.getDisplayName() : p2.getDisplayName())+"§4...")).build();
					setItem(view, x, y, itm);
				} else if(field[x][y] == 1){
					ItemStack itm = p1Builder.build();
					setItem(view, x, y, itm);
				} else if(field[x][y] == 2){
					ItemStack itm = p2Builder.build();
					setItem(view, x, y, itm);
				}
			}
		}
	}
	
	/**
	 * Maps cell (x,y) to slot 1 + x + 3*y, so (2,1) goes to slot 6; slot 0 holds the turn item.
	 */
	public void setItem(InventoryView view, int x, int y, ItemStack itm){
		if(x == 0 && y == 0){
			view.setItem(1, itm);
		} else if(x == 1 && y == 0){
			view.setItem(2, itm);
		} else if(x == 2 && y == 0){
			view.setItem(3, itm);
		} else if(x == 0 && y == 1){
			view.setItem(4, itm);
		} else if(x == 1 && y == 1){
			view.setItem(5, itm);
		} else if(x == 2 && y == 1){
			view.setItem(6, itm);
		} else if(x == 0 && y == 2){
			view.setItem(7, itm);
		} else if(x == 1 && y == 2){
			view.setItem(8, itm);
		} else if(x == 2 && y == 2){
			view.setItem(9, itm);
		}
	}
	
	/**
	 * Prints one chat line per row y, left to right by x, with # for empty, X for 1 and O for 2.
	 */
	public void sendField(Player p) {
		p.sendMessage(Main.prefix+"§2 Die Spiel Karte:");
		for(int y = 0; y < 3; y++){
			String emptyStr = " §7#";
			String xStr = " §1X";
			String oStr = " §4O";
			int m1 = field[0][y];
			int m2 = field[1][y];
			int m3 = field[2][y];
			p.sendMessage(Main.prefix+(m1 == 0 ? emptyStr : (m1 == 1) ? xStr : oStr )+" §8|§a"+(m2 == 0 ? emptyStr : (m2 == 1) ? xStr : oStr)+" §8|"+(m3 == 0 ? emptyStr : (m3 == 1) ? xStr : oStr)+" §a");
		}
	}
	
}
