// Bukkit API stand-in, not the real one.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection{

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public ConfigurationSection(Map<?, ?> map){
		if (map != null)
			map.forEach((key, value) -> set(String.valueOf(key), value));
	}

	/**
	 * deep is ignored, so nested keys are never listed, unlike Bukkit.
	 */
	public Set<String> getKeys(boolean deep){
		return values.keySet();
	}

	/**
	 * Paths are single keys here; Bukkit splits dotted paths into nested sections.
	 */
	public Object get(String path){
		return values.get(path);
	}

	public void set(String path, Object value){
		values.put(path, value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : value);
	}

	public boolean contains(String path){
		return values.containsKey(path);
	}

	public boolean isSet(String path){
		return contains(path);
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List)
			for (Object o : (List<?>) get(path))
				list.add(String.valueOf(o));
		return list;
	}

	public ConfigurationSection createSection(String path){
		ConfigurationSection section = new ConfigurationSection(null);
		values.put(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path){
		return get(path) instanceof ConfigurationSection ? (ConfigurationSection) get(path) : null;
	}

	public Map<String, Object> toMap(){
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return map;
	}

}
