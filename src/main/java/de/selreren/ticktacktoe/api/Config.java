/*
 * Wraps a Bukkit YamlConfiguration stored at plugins/<name>/config.yml, and the constructor loads
 * that file if it exists. Defaults are registered with chained setdefault calls and reach the file
 * only through erstelle, which load calls when the file is missing. set writes through to disk on
 * every call, while get reads the in-memory copy. I/O and parse errors are printed and swallowed,
 * so callers always get the same object back.
 */
package de.selreren.ticktacktoe.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	private String name;
	private HashMap<String, Object> tosave;
	/**
	 * Default keys in registration order. A key registered twice appears twice here but only once
	 * in tosave, so it is written twice with its last value.
	 */
	private ArrayList<String> keys;
	private File file;
	private YamlConfiguration config;
	
	public Config(String pluginname) {
		this.name = pluginname;
		this.keys = new ArrayList<String>();
		this.tosave = new HashMap<>();
		// Relative path, resolved against the process working directory.
		this.file = new File("plugins/"+pluginname+"/config.yml");
		this.config = new YamlConfiguration();
		if(this.file.exists()){
			try {
				this.config.load(this.file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isconfigcreate() {
		return this.file.exists();
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Config setdefault(String key, Object defaultvalue) {
		this.tosave.put(key, defaultvalue);
		this.keys.add(key);
		return this;
	}
	
	/**
	 * If the file is missing, defaults are written first and, once it exists, the recursive call
	 * reads that file back.
	 */
	public Config load() {
		if(isconfigcreate()){
			try {
				this.config.load(this.file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		} else {
			erstelle();
			if(isconfigcreate())
				load();
		}
		return this;
	}
	
	/**
	 * Writes the defaults over whatever the in-memory config holds and saves it again. Keys that
	 * are not defaults stay in memory and are saved too.
	 */
	public Config überschreibe() {
		if(isconfigcreate()){
			this.file.delete();
			}
			erstelle();
			try {
				this.config.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return this;
	}
	
	public Config erstelle() {
		for(int i = 0; i < keys.size(); i++){
			this.config.set(keys.get(i), this.tosave.get(this.keys.get(i)));
		}
		try {
			this.config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public Config set(String key, Object o) {
		this.config.set(key, o);
		try {
			this.config.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public Object get(String key) {
		return this.config.get(key);
	}
	
	public Config delete() {
		this.file.delete();
		return this;
	}
	
}
