/*
 * Repeating job that switches only groups whose control block is iron. When the world time is
 * 13000 or more and the control block is unpowered, each block becomes a torch if it was recorded
 * as a redstone torch and glowstone otherwise; in every other case each block gets its recorded
 * material back.
 */
package de.ixvezo.FAGLS;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class FAGLSTask implements Runnable {
	FAGLS plugin;
	Map<FAGLSLocation, Material> originalMaterial = new HashMap<FAGLSLocation, Material>();

	public FAGLSTask(FAGLS plugin) {
		this.plugin = plugin;
	}
	@Override
	public void run() {
		for (Map.Entry<FAGLSLocation, Map<FAGLSLocation, Material>> item : this.plugin.GetDatabaseManager().GetGroupList().entrySet()) {
			if (item.getKey().GetLocation(this.plugin.getServer()).getBlock().getType() != Material.IRON_BLOCK) continue;

			for (Map.Entry<FAGLSLocation, Material> block : item.getValue().entrySet()) {
				// Time is read from the control block's world, so every block in a group follows
				// that one world's clock.
				if (this.plugin.getServer().getWorld(item.getKey().GetWorld()).getTime() >= 13000L && !item.getKey().GetLocation(this.plugin.getServer()).getBlock().isBlockPowered()) block.getKey().GetLocation(this.plugin.getServer()).getBlock().setType(block.getValue() == Material.REDSTONE_TORCH_ON ? Material.TORCH : Material.GLOWSTONE);
				else block.getKey().GetLocation(this.plugin.getServer()).getBlock().setType(block.getValue());
			}
		}
	}
}
