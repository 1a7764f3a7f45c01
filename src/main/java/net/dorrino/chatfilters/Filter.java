/*
 * A single named chat filter with configurable word list, match modes and warning options, plus
 * subcommands to add, remove and list its words. A message check flows from filterApplies to
 * doesFilterApply, which tries the per-word, regex and repeated-message tests in turn. It then
 * sends any warnings. The per-player last-message map is the only state carried between checks.
 */
package net.dorrino.chatfilters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dorrino.chatfilters.korikutils.AnnotationCommands;
import net.dorrino.chatfilters.korikutils.AnnotationConfig;
import net.dorrino.chatfilters.korikutils.SubCommandExecutor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Filter extends AnnotationConfig{

	@AnnotationCommands.config
	public String name = "";

	@AnnotationCommands.config
	public String warnmessage = "Please don't use inappropriate language on this server.";

	@AnnotationCommands.config
	public int applybelowlength = 1000;

	@AnnotationCommands.config
	public List<String> allTheSwearyThings = new ArrayList<String>();

	@AnnotationCommands.config
	public boolean matchword = true;

	@AnnotationCommands.config
	public boolean matchdouble = false;

	@AnnotationCommands.config
	public boolean matchregex = false;

	@AnnotationCommands.config
	public boolean warn = true;

	@AnnotationCommands.config
	public boolean warnadmins = false;

	/**
	 * Last message seen per player, filled only when matchdouble is on. It is not updated for a
	 * message already caught by the word or regex checks, because those return first.
	 */
	private HashMap<Player, String> lastMessage = new HashMap<Player, String>();

	@SubCommandExecutor.command(description = "Adds a prohibited word to filter", permissions = "chatfilters.add")
	public void addWord(CommandSender sender, String[] args){
		// Words are stored lowercased because doesFilterApply lowercases each message word before
		// comparing; adding "Foo" stores "foo". With no argument, args[0] throws
		// ArrayIndexOutOfBoundsException.
		allTheSwearyThings.add(args[0].toLowerCase());
		sender.sendMessage(ChatColor.GREEN + "Added word");
	}

	@SubCommandExecutor.command(description = "Removes a prohibited word from filter", permissions = "chatfilters.remove")
	public void removeWord(CommandSender sender, String[] args){
		// List.remove drops only the first matching entry, and does nothing if the lowercased word
		// is absent.
		allTheSwearyThings.remove(args[0].toLowerCase());
		sender.sendMessage(ChatColor.GREEN + "Removed word");
	}

	@SubCommandExecutor.command(description = "Lists all prohibited words in filter", permissions = "chatfilters.list")
	public void listWords(CommandSender sender, String[] args){
		for (String evilWord : allTheSwearyThings)
			sender.sendMessage(ChatColor.GRAY + evilWord);
	}

	/* (non-Javadoc)
	 * @see net.dorrino.chatfilters.korikutils.AnnotationConfig#load(org.bukkit.configuration.ConfigurationSection)
	 */
	@Override
	public void load(ConfigurationSection c) {
		System.out.println(c.getKeys(false));
		// The word list is read here before the superclass load gets the same section.
		allTheSwearyThings = c.getStringList("allTheSwearyThings") == null ? new ArrayList<String>() : c.getStringList("allTheSwearyThings");
		super.load(c);
	}

	private boolean filterWord(String word, Player player){
		// Words longer than applybelowlength never match; with the default 1000 this rarely
		// matters.
		if (word.length() > this.applybelowlength) return false;
		if (!allTheSwearyThings.contains(word)) return false;

		return true;
	}

	private boolean doesFilterApply(String s, Player player){
		// Splitting is on single spaces and keeps punctuation: "Hi, Foo!" gives "hi," and "foo!",
		// so a stored "foo" does not match.
		if (matchword)
			for (String word : s.toLowerCase().split(" "))
				if (filterWord(word, player))
					return true;

		// String.matches needs the whole message to match and uses the original case. A regex
		// "foo" therefore catches only a message that is exactly "foo", not "a foo b".
		if (matchregex)
			for (String regex : allTheSwearyThings)
				if (s.matches(regex))
					return true;

		// Blocks a message identical to the player's previous one. Sending "hi" then "hi" flags
		// the second, and the stored value stays "hi", so a third "hi" is flagged too.
		if (matchdouble && lastMessage.containsKey(player))
			if (lastMessage.get(player).equals(s))
				return true;
			else 
				lastMessage.put(player, s);
		else if (matchdouble)
			lastMessage.put(player, s);

		return false;
	}

	/**
	 * Returns the same verdict as doesFilterApply, first warning the player and broadcasting to
	 * holders of chatfilters.notify when those options are on.
	 */
	public boolean filterApplies(String s, Player player){
		boolean apply = this.doesFilterApply(s, player);

		if (apply && this.warn)
			player.sendMessage(ChatColor.RED + this.warnmessage);
		if (apply && this.warnadmins)
			Bukkit.getServer().broadcast(ChatColor.GRAY + "[AntiCuss] " + ChatColor.YELLOW + player.getName() + ChatColor.GRAY + " was blocked by filter '" + ChatColor.AQUA + name +  ChatColor.GRAY + "'. Message was: '" + ChatColor.AQUA + s + ChatColor.GRAY + "'.", "chatfilters.notify");

		return apply;
	}

}
