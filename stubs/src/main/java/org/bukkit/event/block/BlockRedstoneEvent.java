// Stand-in for Bukkit's BlockRedstoneEvent: the redstone power of a block changed.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent {
	private final Block block;

	public BlockRedstoneEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return this.block;
	}
}
