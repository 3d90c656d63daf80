package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin: the server creates the main class named in plugin.yml, calls
 * onLoad, then onEnable, and onDisable when it stops.
 */
public abstract class JavaPlugin implements Plugin {
	
	public void onLoad() {
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	/**
	 * The command declared in plugin.yml, or null.
	 */
	public PluginCommand getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}
}
