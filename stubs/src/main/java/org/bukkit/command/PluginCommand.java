package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml. When its executor returns
 * false, the sender gets the usage text with {@code <command>} replaced by the label.
 */
public class PluginCommand extends Command {
	
	private final String usage;
	private CommandExecutor executor;
	
	public PluginCommand(String usage) {
		this.usage = usage;
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor != null && executor.onCommand(sender, this, label, args);
		if(!done && usage != null){
			sender.sendMessage(usage.replace("<command>", label));
		}
		return done;
	}
}
