// Stand-in for Bukkit's World: a name, a time and blocks that are AIR until set.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public long getTime() {
		return this.time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Block getBlockAt(int x, int y, int z) {
		return this.blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(new Location(this, x, y, z)));
	}
}
