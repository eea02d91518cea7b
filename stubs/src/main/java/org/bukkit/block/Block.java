// Stand-in for Bukkit's Block: a block's type and whether it is powered.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	private boolean powered;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return this.location;
	}

	public Material getType() {
		return this.type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public boolean isBlockPowered() {
		return this.powered;
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}
}
