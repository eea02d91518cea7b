// Stand-in for a Bukkit server: one world, WorldEdit, plug-ins loaded from plugin.yml, and typed lines for what players do.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");

	public Server(File folder) {
		this.folder = folder;
		this.addPlugin(new WorldEditPlugin(), "WorldEdit", Collections.emptyList());
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception ex) {
				System.out.println("Error: " + ex);
			}
		}
		server.stop();
	}

	/**
	 * Loads and enables each plug-in whose plugin.yml is on the class path.
	 */
	public void loadPlugins() throws Exception {
		// Bukkit loads plug-in jars from the plugins folder; this stub instead reads each
		// plugin.yml on the class path, keeping only top-level keys and two-space-indented command
		// names.
		Enumeration<URL> urls = Server.class.getClassLoader().getResources("plugin.yml");
		while (urls.hasMoreElements()) {
			Map<String, String> yml = new HashMap<>();
			List<String> commands = new ArrayList<>();
			for (String line : new BufferedReader(new InputStreamReader(urls.nextElement().openStream())).lines().toArray(String[]::new)) {
				String[] entry = line.split(":", 2);
				if (entry[0].matches("  \\w+")) commands.add(entry[0].trim());
				else if (entry[0].matches("\\w+")) yml.put(entry[0], entry[1].trim());
			}
			JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).getDeclaredConstructor().newInstance();
			this.addPlugin(plugin, yml.get("name"), commands);
			// Each plug-in is enabled as soon as it is loaded, while Bukkit loads all plug-ins
			// before enabling any.
			plugin.onEnable();
		}
	}

	private void addPlugin(JavaPlugin plugin, String name, List<String> commands) {
		plugin.init(this, name, new File(this.folder, "plugins/" + name), commands);
		this.pluginManager.addPlugin(plugin);
	}

	public void stop() {
		for (JavaPlugin plugin : this.pluginManager.getPlugins()) {
			// Only onDisable runs: unlike Bukkit, which also cancels a disabled plug-in's
			// scheduled tasks, this leaves tasks and plug-in registrations in place.
			plugin.onDisable();
		}
	}

	/**
	 * Carries out one typed line, as listed in the README.
	 */
	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "setblock":
			this.block(words, 1).setType(Material.valueOf(words[4]));
			break;
		case "player":
			double[] numbers = Arrays.stream(words, 2, 8).mapToDouble(Double::parseDouble).toArray();
			this.players.computeIfAbsent(words[1], Player::new).move(new Location(this.world, numbers[0], numbers[1], numbers[2]), Arrays.copyOfRange(numbers, 3, 6));
			break;
		case "as":
			this.dispatch(this.players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "break":
			BlockBreakEvent event = new BlockBreakEvent(this.block(words, 2), this.players.get(words[1]));
			this.pluginManager.callEvent(event);
			if (!event.isCancelled()) event.getBlock().setType(Material.AIR);
			break;
		case "power":
			this.block(words, 1).setPowered(words[4].equals("on"));
			this.pluginManager.callEvent(new BlockRedstoneEvent(this.block(words, 1)));
			break;
		case "time":
			this.world.setTime(Long.parseLong(words[1]));
			break;
		case "tick":
			this.scheduler.tick(Integer.parseInt(words[1]));
			break;
		case "block":
			System.out.println(this.block(words, 1).getType());
			break;
		default:
			this.dispatch(this.console, words);
		}
	}

	private Block block(String[] words, int first) {
		return this.world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : this.pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		System.out.println("Unknown command: " + words[0]);
	}

	public World getWorld(String name) {
		return this.world.getName().equals(name) ? this.world : null;
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}
}
