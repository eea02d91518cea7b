// Stand-in for Bukkit's CommandSender: prints each message with the sender's name in front.
package org.bukkit.command;

public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		System.out.println(this.name + ": " + message);
	}
}
