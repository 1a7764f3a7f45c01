/*
 * A command's first argument picks, ignoring case, a public method of the runtime subclass that
 * has the command annotation, and the remaining arguments go to it as (sender, String[]).
 * Permission, player-only and argument-count checks run in that order, and the first that fails
 * sends a red message instead of a call. When nothing matches, a bare command included, it lists
 * every annotated method the sender may use, with usage and description.
 */
package net.dorrino.chatfilters.korikutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs the public {@link command} method named by the first argument with the others.
 */
public class SubCommandExecutor implements CommandExecutor{

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface command{
		String description() default "";
		String usage() default "";
		String permissions() default "";
		int minimumArgsLength() default 0;
		/**
		 * Both bounds are inclusive and count only the arguments after the subcommand name.
		 */
		int maximumArgsLength() default Integer.MAX_VALUE;
		boolean playerOnly() default false;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		onCommand(sender, args);
		// Always true, so Bukkit never prints the plugin.yml usage itself.
		return true;
	}

	public void onCommand(CommandSender sender, String[] args){
		for (Method m : getClass().getMethods()){
			command c = m.getAnnotation(command.class);
			if (c == null || args.length == 0 || !m.getName().equalsIgnoreCase(args[0]))
				continue;
			String[] subArgs = Utils.stripArray(args);
			if (!mayUse(sender, c))
				sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
			else if (c.playerOnly() && !(sender instanceof Player))
				sender.sendMessage(ChatColor.RED + "Only players can do that.");
			else if (subArgs.length < c.minimumArgsLength() || subArgs.length > c.maximumArgsLength())
				sender.sendMessage(ChatColor.RED + "Usage: " + m.getName() + " " + c.usage());
			else
				try{
					m.invoke(this, sender, subArgs);
				}catch (ReflectiveOperationException e){
					throw new RuntimeException(e);
				}
			// Stops at the first name match, whether or not its checks passed.
			return;
		}
		// No or an unknown subcommand: list the ones the sender may use.
		for (Method m : getClass().getMethods()){
			command c = m.getAnnotation(command.class);
			if (c != null && mayUse(sender, c))
				sender.sendMessage(ChatColor.GRAY + m.getName() + " " + c.usage() + " - " + c.description());
		}
	}

	private boolean mayUse(CommandSender sender, command c){
		// An empty permission lets anyone use the command.
		return c.permissions().isEmpty() || sender.hasPermission(c.permissions());
	}

}
