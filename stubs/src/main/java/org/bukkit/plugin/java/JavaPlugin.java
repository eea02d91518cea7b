// Stand-in for Bukkit's JavaPlugin: a plug-in with its server, data folder, logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	private Server server;
	private String name;
	private File dataFolder;

	public void init(Server server, String name, File dataFolder, List<String> commands) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		for (String command : commands) {
			this.commands.put(command, new Command(command));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return this.server;
	}

	public String getName() {
		return this.name;
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	/**
	 * Bukkit's plug-in logger prefixes messages with the plug-in name; this returns a plain logger
	 * by that name.
	 */
	public Logger getLogger() {
		return Logger.getLogger(this.name);
	}

	public Command getCommand(String name) {
		return this.commands.get(name);
	}
}
