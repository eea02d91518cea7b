// Stand-in for Bukkit's plug-in command: a name from plugin.yml and the executor that runs it.
package org.bukkit.command;

public class Command {
	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return this.executor.onCommand(sender, this, label, args);
	}
}
