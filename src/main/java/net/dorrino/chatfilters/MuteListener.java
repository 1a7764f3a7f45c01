/*
 * While the plugin reports chat muted, every chat event is cancelled and the sender is told, in
 * red, the cancel text kept on the anti-cuss command settings.
 */
package net.dorrino.chatfilters;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Cancels all chat while the server chat is muted.
 */
public class MuteListener implements Listener{

	private ChatFilters plugin;

	public MuteListener(ChatFilters instance){
		this.plugin = instance;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event){
		if (plugin.isChatMuted()){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + plugin.getAntiCussCommand().cancelChatMessage);
		}
	}

}
