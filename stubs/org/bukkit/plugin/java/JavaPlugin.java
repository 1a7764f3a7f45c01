// Bukkit API stand-in, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin{

	private final Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));

	private final File configFile = new File(getServer().getWorldContainer(), "plugins/" + description.get("name") + "/config.yml");

	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	private ConfigurationSection config;

	public void onEnable(){
	}

	public void onDisable(){
	}

	public Server getServer(){
		return Bukkit.getServer();
	}

	public ConfigurationSection getConfig(){
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * No defaults from a bundled config.yml are applied here, unlike Bukkit's reloadConfig.
	 */
	public void reloadConfig(){
		try{
			config = new ConfigurationSection(configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null);
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try{
			configFile.getParentFile().mkdirs();
			Files.writeString(configFile.toPath(), new Yaml(options).dump(getConfig().toMap()));
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The name must match a plugin.yml command exactly; Bukkit lowercases it first.
	 */
	public PluginCommand getCommand(String name){
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		return declared != null && declared.containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
	}

}
