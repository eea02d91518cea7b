// Stand-in for Bukkit's Location: a point in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public int getBlockX() {
		return (int) Math.floor(this.x);
	}

	public int getBlockY() {
		return (int) Math.floor(this.y);
	}

	public int getBlockZ() {
		return (int) Math.floor(this.z);
	}

	public Block getBlock() {
		return this.world.getBlockAt(this.getBlockX(), this.getBlockY(), this.getBlockZ());
	}

	@Override
	public String toString() {
		// Bukkit's text also gives pitch and yaw; this stub has neither.
		return "Location{world=" + this.world.getName() + ",x=" + this.x + ",y=" + this.y + ",z=" + this.z + "}";
	}
}
