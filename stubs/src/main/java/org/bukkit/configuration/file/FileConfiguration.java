// Stand-in for the Bukkit API: a YAML file in which a dotted path is a nested section.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private Map<String, Object> root;

	public FileConfiguration(File file) {
		this.file = file;
		if(file.exists()) try(Reader r = new FileReader(file)) {
			root = new Yaml().load(r);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		if(root == null) root = new LinkedHashMap<>();
	}

	private Object get(String path) {
		Object o = root;
		for(String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is kept here as a null entry, whereas Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> list = new ArrayList<>();
		// Turns every element into a string, including null and maps; Bukkit's getStringList keeps
		// only strings and primitive wrapper values.
		if(value instanceof List) for(Object o : (List<?>) value) list.add(String.valueOf(o));
		return list;
	}

	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer w = new FileWriter(file)) {
			new Yaml(options).dump(root, w);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
