package org.bukkit;

import de.selreren.standin.StandInServer;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for Bukkit's org.bukkit.Bukkit: static access to the running stand-in server.
 */
public final class Bukkit {
	
	private static StandInServer server;
	
	public static void setServer(StandInServer server) {
		Bukkit.server = server;
	}
	
	/**
	 * The online player of that name, ignoring case, or null.
	 */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
	
	public static PluginCommand getPluginCommand(String name) {
		return server.getPluginCommand(name);
	}
	
	public static BukkitScheduler getScheduler() {
		return server;
	}
	
	public static PluginManager getPluginManager() {
		return server;
	}
	
	public static ConsoleCommandSender getConsoleSender() {
		return server;
	}
}
