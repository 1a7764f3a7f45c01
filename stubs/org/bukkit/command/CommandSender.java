// Bukkit API stand-in, not the real one.
// The console and operators hold every permission, other players none.
package org.bukkit.command;

public class CommandSender{

	private final String name;

	private final boolean op;

	public CommandSender(String name, boolean op){
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	/**
	 * The permission name is ignored here; Bukkit checks each named permission.
	 */
	public boolean hasPermission(String name){
		return op;
	}

	public String getName(){
		return name;
	}

}
