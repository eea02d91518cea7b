/*
 * Reacts to block breaking and to redstone changes. While a player has an editing session, a break
 * is cancelled and instead toggles that location in the session's map, recording the block's
 * current material as the one to restore. Outside a session, breaking a group's control block
 * deletes the group from the in-memory list, and breaking any block that belongs to a group is
 * cancelled. On every redstone event, each group with a diamond control block is set to lit or
 * recorded materials, depending on whether its control block is powered.
 */
package de.ixvezo.FAGLS;

import com.sk89q.worldedit.LocalPlayer;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockRedstoneEvent;

public class FAGLSEventListener implements Listener {
	FAGLS plugin;

	public FAGLSEventListener(FAGLS plugin) {
		this.plugin = plugin;
	}

	@EventHandler public void onBlockBreak(BlockBreakEvent event) {
		LocalPlayer player = this.plugin.GetWorldEdit().wrapPlayer(event.getPlayer());

		if (this.plugin.GetSessionList().containsKey(player)) {
			Map<FAGLSLocation, Material> sessionData = this.plugin.GetSessionList().get(player);

			// Each lookup builds a fresh FAGLSLocation, so matching depends on FAGLSLocation's
			// equality rather than on object identity.
			if (sessionData.containsKey(new FAGLSLocation(event.getBlock().getLocation()))) {
				sessionData.remove(new FAGLSLocation(event.getBlock().getLocation()));

				player.print("Removed the block at " + event.getBlock().getLocation().toString() + ".");
			} else {
				// Glowstone and torches are what a lit group shows, so recording one would leave
				// the block looking lit even after it is restored.
				if (event.getBlock().getType() == Material.GLOWSTONE || event.getBlock().getType() == Material.TORCH) {
					player.printError("You have to use the type of block that should used if this group of F.A.G.L.S. is disabled! The plugin will detect the correct blocks automatically.");

					event.setCancelled(true);

					return;
				}

				sessionData.put(new FAGLSLocation(event.getBlock().getLocation()), event.getBlock().getType());

				player.print("Added the block at " + event.getBlock().getLocation().toString() + ".");
			}
			this.plugin.GetSessionList().put(player, sessionData);

			// Cancelling keeps the block in the world; in edit mode a break only marks or unmarks
			// it.
			event.setCancelled(true);

			return;
		} else if (this.plugin.GetDatabaseManager().GetGroupList().containsKey(new FAGLSLocation(event.getBlock().getLocation()))) {
			// Only the in-memory list changes here; the file keeps the group until SaveDatabase
			// runs again. The break is not cancelled, so the control block is destroyed.
			this.plugin.GetDatabaseManager().GetGroupList().remove(new FAGLSLocation(event.getBlock().getLocation()));

			player.printError("Controler block for F.A.G.L.S. group destroyed. The group was removed from database!");

			return;
		} else {
			// Scans every block of every group, so the cost grows with the total number of managed
			// blocks.
			for (Map.Entry<FAGLSLocation, Map<FAGLSLocation, Material>> item : this.plugin.GetDatabaseManager().GetGroupList().entrySet()) {
				for (Map.Entry<FAGLSLocation, Material> block : item.getValue().entrySet()) {
					if (block.getKey().equals(new FAGLSLocation(event.getBlock().getLocation()))) {
						player.printError("You can't remove F.A.G.L.S. controled blocks. Please edit the F.A.G.L.S. group and remove this block and try again!");

						event.setCancelled(true);

						return;
					}
				}
			}
		}
	}

	@EventHandler public void onPowerChanged(BlockRedstoneEvent event) {
		// All diamond-controlled groups are refreshed on any redstone change anywhere, not only
		// the group whose control block changed.
		for (Map.Entry<FAGLSLocation, Map<FAGLSLocation, Material>> item : this.plugin.GetDatabaseManager().GetGroupList().entrySet()) {
			if (item.getKey().GetLocation(this.plugin.getServer()).getBlock().getType() != Material.DIAMOND_BLOCK) continue;

			for (Map.Entry<FAGLSLocation, Material> block : item.getValue().entrySet()) {
				// When powered, a block recorded as a redstone torch becomes a torch and every other
				// block becomes glowstone. When unpowered, each block gets its recorded material back.
				if (item.getKey().GetLocation(this.plugin.getServer()).getBlock().isBlockPowered()) block.getKey().GetLocation(this.plugin.getServer()).getBlock().setType(block.getValue() == Material.REDSTONE_TORCH_ON ? Material.TORCH : Material.GLOWSTONE);
				else block.getKey().GetLocation(this.plugin.getServer()).getBlock().setType(block.getValue());
			}
		}

		// If the changed block is itself a diamond control block, its group is set again from that
		// block's powered state, after the loop above has already set it once.
		if (this.plugin.GetDatabaseManager().GetGroupList().containsKey(new FAGLSLocation(event.getBlock().getLocation())) && event.getBlock().getType() == Material.DIAMOND_BLOCK) {
			for (Map.Entry<FAGLSLocation, Material> block : this.plugin.GetDatabaseManager().GetGroupList().get(new FAGLSLocation(event.getBlock().getLocation())).entrySet()) {
				if (event.getBlock().isBlockPowered()) block.getKey().GetLocation(this.plugin.getServer()).getBlock().setType(block.getValue() == Material.REDSTONE_TORCH_ON ? Material.TORCH : Material.GLOWSTONE);
				else block.getKey().GetLocation(this.plugin.getServer()).getBlock().setType(block.getValue());
			}

			return;
		}
	}
}
