// Stand-in for a Minecraft server, not the real one: it runs the plug-in in plugin.yml on lines
// from standard input, "/command args" from the console, "name: /command args" or "name: text"
// from a player. The operators are the names given as arguments.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, whereas Bukkit's Server is an interface implemented by the server software.
 */
public class Server{

	private final File folder;

	private final List<String> operators;

	/**
	 * Players exist here only once they send a line, so only they get broadcasts; on a Bukkit
	 * server they join by logging in.
	 */
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	private final CommandSender console = new CommandSender("console", true);

	private final PluginManager pluginManager = new PluginManager();

	private JavaPlugin plugin;

	public Server(File folder, String... operators){
		this.folder = folder;
		this.operators = Arrays.asList(operators);
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("."), args);
		server.start();
		new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::handle);
		server.stop();
	}

	public void start() throws ReflectiveOperationException{
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void stop(){
		plugin.onDisable();
	}

	public void handle(String line){
		int colon = line.indexOf(": ");
		try{
			if (line.startsWith("/"))
				command(console, line);
			else if (colon > 0){
				Player player = players.computeIfAbsent(line.substring(0, colon), name -> new Player(name, operators.contains(name)));
				String text = line.substring(colon + 2);
				if (text.startsWith("/"))
					command(player, text);
				else{
					AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
					pluginManager.callEvent(event);
					// Uncancelled chat is printed once as <name> text, not sent to each player as
					// a Bukkit server does.
					if (!event.isCancelled())
						System.out.println("<" + player.getName() + "> " + event.getMessage());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void command(CommandSender sender, String line){
		String[] words = line.substring(1).split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public File getWorldContainer(){
		return folder;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public int broadcastMessage(String message){
		return broadcast(message, null);
	}

	public int broadcast(String message, String permission){
		List<CommandSender> senders = new ArrayList<CommandSender>(players.values());
		senders.add(0, console);
		senders.removeIf(sender -> permission != null && !sender.hasPermission(permission));
		senders.forEach(sender -> sender.sendMessage(message));
		return senders.size();
	}

}
