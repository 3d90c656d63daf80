package org.bukkit.plugin;

import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager.
 */
public interface PluginManager {
	
	/**
	 * The server calls each method of the listener marked with EventHandler for every event of
	 * its parameter type that it fires.
	 */
	void registerEvents(Listener listener, Plugin plugin);
}
