package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's BukkitScheduler. Tasks run on the server's ticks.
 */
public interface BukkitScheduler {
	
	/**
	 * Runs the task first after delay ticks, then every period ticks, and gives its id.
	 */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	
	void cancelTask(int taskId);
}
