// Stand-in for WorldEdit's WorldVector: a block position in a world.
package com.sk89q.worldedit;

import org.bukkit.World;

public class WorldVector {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public WorldVector(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public int getBlockX() {
		return this.x;
	}

	public int getBlockY() {
		return this.y;
	}

	public int getBlockZ() {
		return this.z;
	}
}
