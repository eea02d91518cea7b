// Stand-in for WorldEdit's WorldVector: a block position in a world.
package com.sk89q.worldedit;

import org.bukkit.Location;
import org.bukkit.World;

public class WorldVector {
	private final Location location;

	public WorldVector(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return this.location.getWorld();
	}

	public int getBlockX() {
		return this.location.getBlockX();
	}

	public int getBlockY() {
		return this.location.getBlockY();
	}

	public int getBlockZ() {
		return this.location.getBlockZ();
	}
}
