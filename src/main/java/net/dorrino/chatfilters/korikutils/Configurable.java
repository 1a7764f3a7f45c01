package net.dorrino.chatfilters.korikutils;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Something that can be written to and read from a configuration section.
 *
 */
public interface Configurable{

	/**
	 * Writes this object's state into c.
	 */
	public void applyTo(ConfigurationSection c);
	/**
	 * Reads state back from c.
	 */
	public void loadFrom(ConfigurationSection c);

}
