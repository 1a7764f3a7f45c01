/*
 * Bukkit plugin entry point: on enable it registers the cuss and mute listeners, then builds the
 * filter command handler from the plugin config and binds it to the filters command. It also holds
 * the server-wide chat-mute flag that the chat subcommand flips.
 */
package net.dorrino.chatfilters;

import net.dorrino.chatfilters.command.AntiCussCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class ChatFilters extends JavaPlugin{

	public ChatFilters plugin;

	private boolean chatMuted;

	private AntiCussCommand antiCussCommand;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new AntiCussListener(this), this);
		getServer().getPluginManager().registerEvents(new MuteListener(this), this);
		// The anonymous subclass's initializer loads the config right after construction, so the
		// filters exist before the executor is bound on the next line.
		this.antiCussCommand = new AntiCussCommand(this){
			{
				load(ChatFilters.this.getConfig());
			}
		};
		getCommand("filters").setExecutor(getAntiCussCommand());
	}

	@Override
	public void onDisable() {
	}

	/**
	 * @return the chatMuted
	 */
	public boolean isChatMuted() {
		return chatMuted;
	}

	/**
	 * @param chatMuted the chatMuted to set
	 */
	public void setChatMuted(boolean chatMuted) {
		this.chatMuted = chatMuted;
	}

	public AntiCussCommand getAntiCussCommand(){
		return this.antiCussCommand;
	}
	
}
