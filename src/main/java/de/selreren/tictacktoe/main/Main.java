/*
 * Plugin entry point that holds the static state shared by the listener, command and game manager.
 * onLoad stores the instance, fills German default messages and writes them with '&' colour codes
 * into a new config. It then reads the prefix, the workbench flag and every message back. onEnable
 * wires the command, creates the GameManager, registers the listener and starts its waiting task,
 * which onDisable cancels.
 */
package de.selreren.tictacktoe.main;

import de.selreren.ticktacktoe.api.Config;
import de.selreren.tictacktoe.TTTCommand;
import de.selreren.tictacktoe.listener.InventarListener;
import de.selreren.tictacktoe.manager.GameManager;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static String prefix = "§7[§5TicTacToe§7]§8";
	public static String author = "ExampleAuthor";
	/**
	 * Read from the config key canUseWithWorkbench; when true, opening a workbench joins the
	 * queue, workbench clicks are cancelled and closed workbenches are cleared.
	 */
	public static boolean werkbank = true;
	public static final float version = 0.1f;
	
	public static GameManager gm;
	
	private static Main instace;
	
	public static Config config;
	
	/**
	 * Message key to text; setup() fills the defaults, and onLoad replaces each one with the
	 * config's string.
	 */
	public static HashMap<String, String> language = new HashMap<String, String>();
	
	public void setup() {
		language.put("player_offline", "§4Der spieler %player% ist leider offline.");
		language.put("not_self_invite", "§4Du kannst dich nicht selber einladen!");
		language.put("no_invites", "§4Du hast keine §5Einladungen §4bekommen!");
		language.put("no_player", "§4Du bist kein Spieler!");
		language.put("cmd_not_found", "§4Befel nicht bekannt");
		language.put("exist_invite", "§4Du hast§5 %player% §4schon eingeladen.");
		language.put("incomming_invite", " §6Du hast eine Einladung von §5%player%§6 erhalten. §7Du kannst sie mit §a/tictactoe accept %player%§7 annehmen.");
		language.put("remove_invite", " §c%player% §6hat seine Einladung zurück gezogen.");
		language.put("remove_invite_2", " §cDeine Einladung an§6 %player% §cist zurückgezogen.");
		language.put("wait_for_players", " §bWarte auf andere Spieler...");
		language.put("accept_invite", " §5%player%§a hat deine Einladung angenommen!");
		language.put("accept_invite_2", " §aDu hast die Einladung von§5 %player% §aangenommen!");
		language.put("quit_global_waiting", "§cDu bist aus der Warteschlange ausgetreten!");
	}
	
	@Override
	public void onLoad() {
		instace = this;
		
		config = new Config("TicTacToe");
		
		setup();

		// Defaults are written only when the config does not exist yet, so later loads keep values
		// edited in the file.
		if(!config.isconfigcreate()) {
			config.setdefault("prefix", prefix.replaceAll("§", "&"));
			config.setdefault("canUseWithWorkbench", true);
			
			for(String key : language.keySet()) 
				config.setdefault(key, language.get(key).replaceAll("§", "&"));
			
			config.erstelle();
		}
			
		prefix = ((String) config.get("prefix")).replaceAll("&", "§");
		
		werkbank = (Boolean) config.get("canUseWithWorkbench");
		
		// The loop walks a clone so it can remove and re-put keys in language without changing the
		// map it iterates.
		HashMap<String, String> toconvert = (HashMap<String, String>) language.clone();
		
		for(String key : toconvert.keySet()) {
			language.remove(key);
			language.put(key, (String) config.get(key));
		}
	}
	
	
	/**
	 * true converts '§' to '&' for storing; false converts back, e.g. "&cHi" becomes "§cHi".
	 */
	public String convert(String text, boolean config) {
		if(config)
			return text.replaceAll("§", "&");
		else
			return text.replaceAll("&", "§");
	}
	
	/**
	 * Messages come from the config with '&' codes, so they are turned back to '§' on each lookup.
	 */
	public static String getLaungeKey(String key) {
		return language.get(key).replaceAll("&", "§");
	}
	
	
	@Override
	public void onEnable() {
		getCommand("tictactoe").setExecutor(new TTTCommand());
		gm = new GameManager();
		Bukkit.getPluginManager().registerEvents(new InventarListener(), this);
		// The task reads gm.waiting, so it starts only after gm exists.
		InventarListener.start();
	}
	
	@Override
	public void onDisable() {
		InventarListener.stop();
	}
	
	
	public static void log(String msg) {
		Bukkit.getConsoleSender().sendMessage(prefix + " "+ msg);
	}
	
	public static Main getMain() {
		return instace;
	}
}
