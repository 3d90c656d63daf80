/*
 * Holds the queue, the open invites and the running matches. A match is created when an invite is
 * accepted or when two players are queued; either way it is added to matches and started. Lookups
 * find a player's match by comparing UUIDs with each match's p1 and p2. Queuing withdraws the
 * player's pending outgoing invite.
 */
package de.selreren.tictacktoe.manager;

import de.selreren.tictacktoe.game.TickTacToe;
import de.selreren.tictacktoe.main.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameManager { 

	/**
	 * Names of queued players in join order; update() takes the two oldest.
	 */
	public Queue<String> waiting = new LinkedList<>();
	public ArrayList<TickTacToe> matches = new ArrayList<>();
	/**
	 * Maps the inviter's name to the invited name, so a player has one outgoing invite but may
	 * receive several.
	 */
	public HashMap<String, String> invites = new HashMap<>();
	
	public void invite(Player p, Player invited) {
		// Re-inviting the same player only repeats the notice; inviting someone else withdraws the
		// old invite first.
		if(sendedInvite(p)) {
			if(invites.get(p.getName()).equals(invited.getName())) {	
				p.sendMessage(Main.prefix+" "+Main.getLaungeKey("exist_invite").replaceAll("%player%", invited.getDisplayName()));
				return;
			}else {
				removeInvite(p, Bukkit.getPlayer(invites.get(p.getName())));
			}
		}
		p.sendMessage(Main.prefix+" "+Main.getLaungeKey("exist_invite").replaceAll("%player%", invited.getDisplayName()));
		invited.sendMessage(Main.prefix+" "+Main.getLaungeKey("incomming_invite").replaceAll("%player%", p.getDisplayName()));
		invites.put(p.getName(), invited.getName());
	}
	
	/**
	 * invited is null when the invited player has left; then the invite is only dropped.
	 */
	public void removeInvite(Player p, Player invited) {
		if(invited != null) {
			invited.sendMessage(Main.prefix+" "+Main.getLaungeKey("remove_invite").replaceAll("%player%", p.getDisplayName()));
			p.sendMessage(Main.prefix+" "+Main.getLaungeKey("remove_invite_2").replaceAll("%player%", invited.getDisplayName()));
		}
		invites.remove(p.getName());
	}
	
	public void quit(Player p) {  
		if(isInMatch(p)) {
			getMatch(p).crash(p);
			// getMatch is called again after crash(p), and the match it returns is the one removed
			// from the list.
			matches.remove(getMatch(p));
		}
	}
	
	public ArrayList<Player> getInvites(Player p) {
		ArrayList<Player> invites = new ArrayList<>();
		
		for(String key : this.invites.keySet()) {
			String s = this.invites.get(key);
			if(s.equals(p.getName())) {
				// Bukkit.getPlayer returns null for an inviter who is offline, so the list can
				// hold nulls.
				invites.add(Bukkit.getPlayer(key));
			}
		}
		
		return invites;
	}
	
	public void acceptInvite(Player p, Player inviter) {
		inviter.sendMessage(Main.prefix+(Main.getLaungeKey("accept_invite").replaceAll("%player%", p.getDisplayName())));
		p.sendMessage(Main.prefix+(Main.getLaungeKey("accept_invite_2").replaceAll("%player%", inviter.getDisplayName())));
		
		TickTacToe n = new TickTacToe(p, inviter);
		
		matches.add(n);
		n.start();
	}
	
	/**
	 * Linear scan of all matches; a player counts if they are either side.
	 */
	public boolean isInMatch(Player p) {
		for(TickTacToe match : matches) {
			if(match.p1.getUniqueId().equals(p.getUniqueId()) || match.p2.getUniqueId().equals(p.getUniqueId())) {
				return true;
			}
		}
		return false;
	}
	
	public TickTacToe getMatch(Player p) {
		for(TickTacToe match : matches) {
			if(match.p1.getUniqueId().equals(p.getUniqueId()) || match.p2.getUniqueId().equals(p.getUniqueId())) {
				return match;
			}
		}
		return null;
	}
	
	public boolean hasInvites(Player p) {
		return invites.containsValue(p.getName());
	}
	
	public boolean sendedInvite(Player p) {
		return invites.containsKey(p.getName());
	}
	
	
	public void addWaiting(Player p) {
		if(sendedInvite(p)) {
			removeInvite(p, Bukkit.getPlayer(invites.get(p.getName())));
		}
		p.sendMessage(Main.prefix + Main.getLaungeKey("wait_for_players"));
		waiting.add(p.getName());
		update();
	}
	
	public void update() {
		// Pairs only once per call: with three queued, the two oldest start a match and the third
		// waits for the next addWaiting.
		if(waiting.size() >= 2) {
			
			TickTacToe n = new TickTacToe(Bukkit.getPlayer(waiting.poll()), Bukkit.getPlayer(waiting.poll()));
			matches.add(n);
			n.start();
			
		}
	}
}
