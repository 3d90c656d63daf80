/*
 * Keeps top-level keys in a map that load replaces and save writes in block style; unlike Bukkit's
 * class, set and get treat a dotted path as one flat key, without nested sections or defaults.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for Bukkit's YamlConfiguration: top-level keys and their values, read from and written
 * to a YAML file by SnakeYAML.
 */
public class YamlConfiguration {
	
	private final Map<String, Object> values = new LinkedHashMap<>();
	
	/**
	 * Replaces the values with the file's.
	 */
	public void load(File file) throws IOException, InvalidConfigurationException {
		Object loaded;
		try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)){
			loaded = new Yaml().load(reader);
		} catch(YAMLException e){
			throw new InvalidConfigurationException(e.getMessage());
		}
		if(loaded != null && !(loaded instanceof Map)){
			throw new InvalidConfigurationException(file + " holds no map of keys");
		}
		values.clear();
		if(loaded != null){
			for(Map.Entry<?, ?> entry : ((Map<?, ?>) loaded).entrySet()){
				values.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
	}
	
	/**
	 * Creates missing folders, as a server does.
	 */
	public void save(File file) throws IOException {
		File folder = file.getAbsoluteFile().getParentFile();
		if(!folder.isDirectory() && !folder.mkdirs()){
			throw new IOException("cannot create " + folder);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(values, writer);
		}
	}
	
	public void set(String path, Object value) {
		values.put(path, value);
	}
	
	public Object get(String path) {
		return values.get(path);
	}
}
