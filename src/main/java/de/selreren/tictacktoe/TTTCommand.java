/*
 * Handles the tictactoe command for players. Exactly two arguments select invite or accept
 * followed by a player name, any other first argument gets cmd_not_found, and any other argument
 * count gets the help text. Invites go to Main.gm, and accept goes ahead only when
 * Main.gm.getInvites for the sender contains the named player. Console senders only get no_player.
 */
package de.selreren.tictacktoe;

import de.selreren.tictacktoe.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TTTCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(args.length == 2){
				if(args[0].equalsIgnoreCase("invite")){
					// Null when no online player matches the name; that case sends player_offline
					// with the typed name filled in.
					Player p2 = Bukkit.getPlayer(args[1]);
					if(p2 == null){
						sendPrefixed(p, Main.getLaungeKey("player_offline").replace(
								"%player%", args[1]));
					} else {
						if(p2.getUniqueId().equals(p.getUniqueId())){
							sendPrefixed(p, Main.getLaungeKey("not_self_invite"));
							return false;
						} else {
							Main.gm.invite(p, p2);
						}
					}
			} else if(args[0].equalsIgnoreCase("accept")){
					Player p2 = Bukkit.getPlayer(args[1]);
					if(p2 == null){
						sendPrefixed(p, Main.getLaungeKey("player_offline").replace(
								"%player%", args[1]));
					} else {
						// The sender is passed first as the one accepting, and the named player
						// second.
						if(Main.gm.getInvites(p).contains(p2)){
							Main.gm.acceptInvite(p, p2);
						} else {
							sendPrefixed(p, Main.getLaungeKey("no_invites"));
						}
					}
				} else {
					sendErro(p);
				}
			} else {
				sendHelp(p);
			}
		} else {
			sender.sendMessage(Main.prefix+" "+Main.getLaungeKey("no_player"));
		}
		// Every case has been answered, so Bukkit sends no usage text.
		return true;
	}
	
	public void sendErro(Player p) {
		p.sendMessage(Main.prefix+Main.getLaungeKey("cmd_not_found"));
	}
	
	public void sendPrefixed(Player player, String message) {
		player.sendMessage(Main.prefix+" "+message);
	}
	
	public void sendHelp(Player p) {
		p.sendMessage(Main.prefix+" §6Help:");
		p.sendMessage(Main.prefix+" §7- §8/§7tictactoe §5accept §7<§5player§7>");
		p.sendMessage(Main.prefix+" §7- §8/§7tictactoe §5invite §7<§5player§7>");
	}
	
}
