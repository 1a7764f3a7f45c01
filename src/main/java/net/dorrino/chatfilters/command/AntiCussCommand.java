/*
 * Command handler for the filters command, holding the ordered list of Filter objects and the
 * chat-toggle messages and limits. Its subcommands mute or unmute chat through the plugin, create,
 * remove and list filters, and forward the rest of a command to a named filter's own subcommands.
 * They also save to or reload from the plugin config. Loading rebuilds the filter list from the
 * keys of the "filters" section, and saving writes each filter back under its name.
 */
package net.dorrino.chatfilters.command;

import java.util.ArrayList;
import java.util.List;

import net.dorrino.chatfilters.ChatFilters;
import net.dorrino.chatfilters.Filter;
import net.dorrino.chatfilters.korikutils.AnnotationCommands;
import net.dorrino.chatfilters.korikutils.AnnotationConfig;
import net.dorrino.chatfilters.korikutils.SubCommandExecutor;
import net.dorrino.chatfilters.korikutils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class AntiCussCommand extends AnnotationConfig{

	public ChatFilters plugin;

	public AntiCussCommand(ChatFilters instance){
		this.plugin = instance;
	}

	/**
	 * Kept in creation or load order. remove and filter act on the first case-insensitive name
	 * match only.
	 */
	private List<Filter> filters = new ArrayList<Filter>();

	@AnnotationCommands.config
	public String chatOnMessage = "Server chat was enabled.";

	@AnnotationCommands.config
	public String chatOffMessage = "Server chat was disabled.";

	@AnnotationCommands.config
	public String cancelChatMessage = "Server chat is currently disabled.";

	@AnnotationCommands.config
	public int capsPercentage = 80;

	@AnnotationCommands.config
	public int highestAllowedCodePoint = 65536;

	@SubCommandExecutor.command (
			minimumArgsLength = 1, maximumArgsLength = 1, permissions = "chatfilters.chat", description = "Toggles server-wide chat"
			)
	public void chat(CommandSender sender, String[] args){
		// Only "on" or "off", in any case, has an effect; any other word does nothing and sends no
		// reply.
		if (args.length == 1 && args[0].equalsIgnoreCase("on")){
			this.plugin.setChatMuted(false);
			Bukkit.getServer().broadcastMessage(ChatColor.GREEN + chatOnMessage);
		}
		if (args.length == 1 && args[0].equalsIgnoreCase("off")){
			this.plugin.setChatMuted(true);
			Bukkit.getServer().broadcastMessage(ChatColor.RED + chatOffMessage);
		}
	}

	@Override
	@SubCommandExecutor.command (
			maximumArgsLength = 0, permissions = "chatfilters.clear", playerOnly = true, description = "Clears your chat"
			)
	public void clear(CommandSender sender, String[] args){
		// Sends 100 blank lines (msgs runs from 1 to 100) to push earlier chat out of view.
		int msgs = 1;
		while(msgs <= 100){
			sender.sendMessage("");
			msgs++;
		}

	}

	@SubCommandExecutor.command(
			description = "Saves all changes", permissions = "chatfilters.save"
			)
	public void save(CommandSender sender, String[] args){
		// Fields are written into the in-memory config first, then saveConfig writes that to disk;
		// in the other order the file would keep the old values.
		this.save(plugin.getConfig());
		plugin.saveConfig();

		sender.sendMessage(ChatColor.GREEN + "Saved changes.");
	}

	@SubCommandExecutor.command(
			description = "Reloads new stuff!", permissions = "chatfilters.load"
			)
	public void load(CommandSender sender, String[] args){
		// The file is reread first so edits on disk take effect. load clears the list, so filters
		// added but not saved are dropped.
		plugin.reloadConfig();
		this.load(plugin.getConfig());
	}

	@SubCommandExecutor.command(
			description = "Creates new filter", usage = "[filtername]", permissions = "chatfilters.add"
			)
	public void add(CommandSender sender, String[] args){
		filters.add(new Filter(){
			{
				// The initializer runs before filters.add, so an unnamed filter gets the count of
				// existing filters: with three filters it becomes "3".
				name = args.length == 1 ? args[0] : String.valueOf(filters.size());
			}
		});
		sender.sendMessage(ChatColor.GREEN + "Filter successfully added");
	}

	@SubCommandExecutor.command(
			minimumArgsLength = 1, maximumArgsLength = 1, description = "Removes a filter", usage = "<filtername>", permissions = "chatfilters.remove"
			)
	public void remove(CommandSender sender, String[] args){
		Filter removeFilter = null;
		for (Filter f : this.filters)
			if (f.name.equalsIgnoreCase(args[0])){
				removeFilter = f;
				break;
			}
		if (removeFilter != null){
			this.filters.remove(removeFilter);
			sender.sendMessage(ChatColor.GREEN + "Filter successfully removed.");
		}else{
			sender.sendMessage(ChatColor.RED + "No filter matching that name was found.");
		}
	}

	@SubCommandExecutor.command(
			minimumArgsLength = 1, description = "Allows filter modification", usage = "<filter>"
			)
	public void filter(CommandSender sender, String[] args){
		for (Filter f : filters)
			if (f.name.equalsIgnoreCase(args[0])){
				// The filter's onCommand receives the arguments after passing through
				// Utils.stripArray, reaching that filter's own subcommands such as addWord.
				f.onCommand(sender, Utils.stripArray(args));
				return;
			}

		sender.sendMessage(ChatColor.RED + "Filter not found.");
	}

	@SubCommandExecutor.command(
			maximumArgsLength = 1, description = "Lists all filters"
			)
	public void list(CommandSender sender, String[] args){
		sender.sendMessage(ChatColor.GRAY + "Filters: ");

		for (Filter f : this.filters){
			// Each line shows a filter's name and how many words it holds.
			sender.sendMessage(ChatColor.GRAY + f.name + " [" + ChatColor.BLUE + f.allTheSwearyThings.size() + ChatColor.GRAY + "]");
		}

		sender.sendMessage("");
	}

	/* (non-Javadoc)
	 * @see net.dorrino.chatfilters.korikutils.AnnotationConfig#load(org.bukkit.configuration.ConfigurationSection)
	 */
	@Override
	public void load(final ConfigurationSection c) {
		// Clearing first keeps a reload from appending copies of filters already in the list.
		this.filters.clear();
		System.out.println(c.isSet("filters"));
		// Creates an empty section on first run so getConfigurationSection below does not return
		// null.
		if (!c.isSet("filters"))
			c.createSection("filters");
		for (final String s : c.getConfigurationSection("filters").getKeys(false)){
			Filter f = new Filter(){
				{
					// Each key's subsection is loaded inside the anonymous subclass's initializer,
					// so the filter is filled before it is added to the list.
					load(c.getConfigurationSection("filters").getConfigurationSection(s));
				}
			};
			this.filters.add(f);
		}
		super.load(c);
	}

	/* (non-Javadoc)
	 * @see net.dorrino.chatfilters.korikutils.AnnotationConfig#save(org.bukkit.configuration.ConfigurationSection)
	 */
	@Override
	public ConfigurationSection save(ConfigurationSection c) {
		// createSection replaces any existing "filters" section, so filters removed in memory also
		// vanish from the saved config.
		c.createSection("filters");
		for (Filter filter : this.filters)
			filter.save(c.getConfigurationSection("filters").createSection(filter.name == null ? filters.indexOf(filter) + "" : filter.name));

		super.save(c);
		return c;
	}

	/**
	 * Returns the live list itself, which load clears and refills and add and remove change.
	 */
	public List<Filter> getFilters(){
		return this.filters;
	}

}
