/*
 * Reflection ties config keys to same-named public fields of the runtime subclass that carry the
 * config marker: load copies values in, save copies them out.
 */
package net.dorrino.chatfilters.korikutils;

import java.lang.reflect.Field;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Loads and saves its public {@link AnnotationCommands.config} fields under their names.
 */
public class AnnotationConfig extends SubCommandExecutor{

	public void load(ConfigurationSection c){
		try{
			// Keys missing from the section leave the field as it was.
			for (Field f : getClass().getFields())
				if (f.isAnnotationPresent(AnnotationCommands.config.class) && c.contains(f.getName()))
					f.set(this, c.get(f.getName()));
		}catch (IllegalAccessException e){
			// A value of the wrong type makes f.set throw IllegalArgumentException, which is not
			// caught here.
			throw new RuntimeException(e);
		}
	}

	public ConfigurationSection save(ConfigurationSection c){
		try{
			for (Field f : getClass().getFields())
				if (f.isAnnotationPresent(AnnotationCommands.config.class))
					c.set(f.getName(), f.get(this));
		}catch (IllegalAccessException e){
			throw new RuntimeException(e);
		}
		return c;
	}

	/** Not a subcommand here. */
	public void clear(CommandSender sender, String[] args){
	}

}
