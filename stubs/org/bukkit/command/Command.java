// Bukkit API stand-in, not the real one.
package org.bukkit.command;

/**
 * Empty here; Bukkit's abstract Command holds a name and an execute method.
 */
public class Command{
}
