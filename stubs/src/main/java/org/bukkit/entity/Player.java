// Stand-in for Bukkit's Player: a named sender with eyes at a location, looking along a direction.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private Location eyeLocation;
	private double[] direction;

	public Player(String name) {
		super(name);
	}

	public void move(Location eyeLocation, double[] direction) {
		this.eyeLocation = eyeLocation;
		this.direction = direction;
	}

	public Location getEyeLocation() {
		return this.eyeLocation;
	}

	public double[] getDirection() {
		return this.direction;
	}
}
