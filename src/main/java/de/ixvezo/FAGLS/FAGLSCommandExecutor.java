/*
 * Handles the fagls command as a toggle for each player. With no open session, it finds the iron
 * or diamond block in the player's sight and opens an editing session for it. With a session open,
 * it stores the edited block map as the group for that control block and saves the database. An
 * existing group is edited through the same map object the database holds. So changes from the
 * break listener show in the group at once, before the command is run again.
 */
package de.ixvezo.FAGLS;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.WorldVector;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FAGLSCommandExecutor implements CommandExecutor {
	private FAGLS plugin;

	public FAGLSCommandExecutor(FAGLS plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the fagls command is handled; returning false for any other command lets Bukkit
		// report its usage.
		if (cmd.getName().equalsIgnoreCase("fagls")) {
			this.fagls(sender, cmd, label, args);

			return true;
		}

		return false;
	}

	public void fagls(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders that are not players are refused, because the control block is found from the
		// player's line of sight.
		if (!(sender instanceof Player)) {
			this.plugin.GetWorldEdit().wrapCommandSender(sender).printError("You have to be on the server to use the FAGLS command!");

			return;
		}
		LocalPlayer player = this.plugin.GetWorldEdit().wrapPlayer((Player)sender);

		if (this.plugin.GetSessionList().containsKey(player)) {
			Map<FAGLSLocation, Material> sessionData = this.plugin.GetSessionList().get(player);
			FAGLSLocation controlBlockLocation = this.plugin.GetSessionControlBlock().get(player);

			// AddGroup replaces any map already stored under this control block, so saving an
			// edited group overwrites it.
			this.plugin.GetDatabaseManager().AddGroup(controlBlockLocation, sessionData);
			this.plugin.GetDatabaseManager().SaveDatabase();

			this.plugin.GetSessionList().remove(player);

			player.print("Saved the group (" + sessionData.size() + " light blocks) with control block at " + controlBlockLocation.toString() + ".");
		} else {
			// Traces up to 300 blocks along the player's view; null means no block was hit in that
			// range.
			WorldVector pos = player.getBlockTrace(300);
			if (pos == null) {
				player.printError("No block in sight!");

				return;
			}
			// The world is looked up by name to turn WorldEdit's position into the Bukkit world
			// that FAGLSLocation takes.
			FAGLSLocation controlBlock = new FAGLSLocation(this.plugin.getServer().getWorld(pos.getWorld().getName()), pos.getBlockX(), pos.getBlockY(), pos.getBlockZ());
			// Iron control blocks are switched by FAGLSTask at night, and diamond ones by redstone
			// in FAGLSEventListener.
			if (controlBlock.GetLocation(this.plugin.getServer()).getBlock().getType() != Material.IRON_BLOCK && controlBlock.GetLocation(this.plugin.getServer()).getBlock().getType() != Material.DIAMOND_BLOCK) {
				player.printError("You have to use iron or diamond blocks as control blocks.");

				return;
			}
			if (!this.plugin.GetDatabaseManager().GetGroupList().containsKey(controlBlock)) {
				this.plugin.GetSessionControlBlock().put(player, controlBlock);

				Map<FAGLSLocation, Material> sessionData = new HashMap<FAGLSLocation, Material>();
				this.plugin.GetSessionList().put(player, sessionData);

				player.print("Started editing for a new group with control block at " + controlBlock.toString() + ".");
			} else {
				this.plugin.GetSessionControlBlock().put(player, controlBlock);

				Map<FAGLSLocation, Material> sessionData = this.plugin.GetDatabaseManager().GetGroupList().get(controlBlock);
				this.plugin.GetSessionList().put(player, sessionData);

				player.print("Started editing for group (" + this.plugin.GetSessionList().get(player).size() + " blocks) with control block at " + controlBlock.toString() + ".");
			}
		}
	}
}
