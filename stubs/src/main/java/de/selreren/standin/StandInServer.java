/*
 * Acts as plug-in manager, scheduler and console at once. load reads plugin.yml through a class
 * loader, and enable and disable call each plug-in in load order. fire passes events to the
 * @EventHandler methods that registerEvents collected, and tick advances a counter and runs
 * repeating tasks that are due.
 */
package de.selreren.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server running Bukkit plug-ins: it loads plug-ins through their
 * plugin.yml, fires events to their listeners, runs their commands and scheduled tasks, and is its
 * own console. Players are acted by console lines (see README.md) or by tests.
 */
public class StandInServer implements PluginManager, BukkitScheduler, ConsoleCommandSender {
	
	/**
	 * Every line the server printed: "[name] text" for a player's messages, "[console] text" for
	 * the console's, "[server] text" for its own.
	 */
	public final List<String> said = new ArrayList<>();
	private PrintStream out;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long ticks;
	private int lastTaskId;
	
	public StandInServer() {
		Bukkit.setServer(this);
	}
	
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars){
			server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			try {
				server.console(line.trim());
			} catch(RuntimeException e) {
				server.say("[server] " + e);
			}
		}
		server.disable();
	}
	
	/**
	 * Creates the main class that the loader's plugin.yml names, takes its commands and calls
	 * onLoad.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try(InputStream in = loader.getResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if(declared != null){
			for(String name : declared.keySet()){
				Map<String, Object> command = declared.get(name);
				commands.put(name.toLowerCase(), new PluginCommand(command == null ? null : (String) command.get("usage")));
			}
		}
		plugins.add(plugin);
		plugin.onLoad();
	}
	
	public void enable() {
		for(JavaPlugin plugin : plugins){
			plugin.onEnable();
		}
	}
	
	public void disable() {
		for(JavaPlugin plugin : plugins){
			plugin.onDisable();
		}
	}
	
	/**
	 * One console line, as README.md lists them.
	 */
	public void console(String line) {
		String[] words = line.split(" +");
		StandInPlayer player = getPlayer(words[0]);
		String action = words.length > 1 ? words[1] : "";
		if(line.startsWith("/")){
			command(this, line.substring(1));
		} else if(words[0].equals("join") && words.length == 2){
			join(words[1]);
		} else if(words[0].equals("tick")){
			tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
		} else if(player != null && action.startsWith("/")){
			command(player, line.substring(line.indexOf('/') + 1));
		} else if(player != null && action.equals("workbench")){
			player.openWorkbench(player.getLocation(), true);
		} else if(player != null && action.equals("click") && words.length == 3){
			player.click(Integer.parseInt(words[2]));
		} else if(player != null && action.equals("close")){
			player.closeInventory();
		} else if(player != null && action.equals("view")){
			player.view();
		} else if(player != null && action.equals("leave")){
			leave(player);
		} else {
			say("[server] unknown line: " + line);
		}
	}
	
	public StandInPlayer join(String name) {
		StandInPlayer player = new StandInPlayer(this, name);
		players.put(name.toLowerCase(), player);
		return player;
	}
	
	/**
	 * The player leaves the server; as on a real server, their open window is closed first.
	 */
	public void leave(StandInPlayer player) {
		player.closeInventory();
		players.remove(player.getName().toLowerCase());
	}
	
	public StandInPlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
	
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
	
	/**
	 * A command line without its slash, as the sender typed it.
	 */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null){
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public void tick(int count) {
		for(int i = 0; i < count; i++){
			ticks++;
			for(Task task : new ArrayList<>(tasks.values())){
				if(task.next <= ticks && tasks.containsValue(task)){
					task.next += task.period;
					try {
						task.runnable.run();
					} catch(RuntimeException e) {
						say("[server] task failed: " + e);
					}
				}
			}
		}
	}
	
	/**
	 * Calls each registered handler whose parameter takes the event.
	 */
	public void fire(Object event) {
		for(Object[] handler : new ArrayList<>(handlers)){
			Method method = (Method) handler[1];
			if(method.getParameterTypes()[0].isInstance(event)){
				try {
					method.invoke(handler[0], event);
				} catch(ReflectiveOperationException e) {
					say("[server] " + method.getName() + " failed: " + (e.getCause() == null ? e : e.getCause()));
				}
			}
		}
	}
	
	void say(String line) {
		said.add(line);
		if(out != null){
			out.println(line);
		}
	}
	
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1){
				handlers.add(new Object[]{listener, method});
			}
		}
	}
	
	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, ticks + delay, period));
		return lastTaskId;
	}
	
	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}
	
	@Override
	public void sendMessage(String message) {
		say("[console] " + message);
	}
	
	@Override
	public String getName() {
		return "CONSOLE";
	}
	
	private static class Task {
		
		final Runnable runnable;
		long next;
		final long period;
		
		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
