/*
 * Holds a block position as a world name and three whole coordinates, so it can be serialized
 * without the world and used as a map key, since equals and hashCode cover all four fields;
 * GetLocation turns it back into a Location through a server.
 */
package de.ixvezo.FAGLS;

import java.io.Serializable;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

/**
 * A block position as stored in groups.dat. It keeps the world's name, not the world.
 */
public class FAGLSLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String world;
	private int x;
	private int y;
	private int z;

	public FAGLSLocation(World world, int x, int y, int z) {
		this.world = world.getName();
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public FAGLSLocation(Location location) {
		// Coordinates are floored, so x -0.3 is stored as -1.
		this(location.getWorld(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Location GetLocation(Server server) {
		// An unknown world name gives a Location with a null world.
		return new Location(server.getWorld(this.world), this.x, this.y, this.z);
	}

	public String GetWorld() {
		return this.world;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof FAGLSLocation)) return false;
		FAGLSLocation location = (FAGLSLocation) other;
		return this.world.equals(location.world) && this.x == location.x && this.y == location.y && this.z == location.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.world, this.x, this.y, this.z);
	}

	@Override
	public String toString() {
		return this.world + " (" + this.x + ", " + this.y + ", " + this.z + ")";
	}
}
