// Bukkit API stand-in, not the real one.
package org.bukkit;

public enum ChatColor{

	/**
	 * Only six colours here; Bukkit defines all sixteen plus formats.
	 */
	BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), GRAY('7');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}

}
