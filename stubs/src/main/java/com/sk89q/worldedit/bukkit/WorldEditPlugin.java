// Stand-in for WorldEdit's Bukkit plug-in: wraps players and command senders for WorldEdit.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalPlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player);
	}

	public LocalPlayer wrapCommandSender(CommandSender sender) {
		return new LocalPlayer(sender);
	}
}
