package org.bukkit;

/**
 * Stand-in for Bukkit's Material, with the one material the plug-in uses.
 */
public enum Material {
	STAINED_GLASS_PANE
}
