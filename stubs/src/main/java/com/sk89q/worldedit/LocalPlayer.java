// Stand-in for WorldEdit's LocalPlayer: a command sender as WorldEdit sees it, equal to every other wrapper of it.
package com.sk89q.worldedit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocalPlayer {
	private final CommandSender sender;

	public LocalPlayer(CommandSender sender) {
		this.sender = sender;
	}

	public void print(String message) {
		this.sender.sendMessage(message);
	}

	public void printError(String message) {
		this.sender.sendMessage(message);
	}

	/**
	 * The first block that is not AIR within range along the player's line of sight, or null.
	 */
	public WorldVector getBlockTrace(int range) {
		Location eye = ((Player) this.sender).getEyeLocation();
		double[] direction = ((Player) this.sender).getDirection();
		double length = Math.sqrt(direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2]);
		for (double distance = 0; distance <= range; distance += 0.05) {
			Location point = new Location(eye.getWorld(), eye.getX() + direction[0] * distance / length, eye.getY() + direction[1] * distance / length, eye.getZ() + direction[2] * distance / length);
			if (point.getBlock().getType() != Material.AIR) {
				return new WorldVector(point);
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LocalPlayer && ((LocalPlayer) other).sender == this.sender;
	}

	@Override
	public int hashCode() {
		return this.sender.hashCode();
	}
}
