package org.bukkit.configuration;

/**
 * Stand-in for Bukkit's InvalidConfigurationException: the file is no valid YAML map.
 */
public class InvalidConfigurationException extends Exception {
	
	public InvalidConfigurationException(String message) {
		super(message);
	}
}
