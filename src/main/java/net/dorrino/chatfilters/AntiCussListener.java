/*
 * Removes code points above the configured limit, lowercases text with too many capitals, and
 * stores the result on the event before any filter sees it. Filters are then checked against that
 * text and player, and the first one that applies cancels the event.
 */
package net.dorrino.chatfilters;

import net.dorrino.chatfilters.command.AntiCussCommand;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Cleans up each chat message, then cancels it when a filter applies.
 */
public class AntiCussListener implements Listener{

	private ChatFilters plugin;

	public AntiCussListener(ChatFilters instance){
		this.plugin = instance;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event){
		// Set after the listeners are registered, so looked up for each event.
		AntiCussCommand settings = plugin.getAntiCussCommand();
		// A whole code point is dropped at once, so an emoji goes as one unit and never leaves
		// half of its surrogate pair.
		String message = event.getMessage().codePoints().filter(c -> c <= settings.highestAllowedCodePoint)
				.collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();

		long letters = message.chars().filter(Character::isLetter).count();
		long capitals = message.chars().filter(Character::isUpperCase).count();
		// The check uses integers only: with capsPercentage 50, "STOP IT" gives 600 > 300 and is
		// lowered. With no letters both sides are 0, so such text is never lowered.
		if (capitals * 100 > letters * settings.capsPercentage)
			message = message.toLowerCase();
		event.setMessage(message);

		for (Filter f : settings.getFilters())
			if (f.filterApplies(message, event.getPlayer())){
				event.setCancelled(true);
				return;
			}
	}

}
