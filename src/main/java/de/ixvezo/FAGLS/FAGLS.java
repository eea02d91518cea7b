/*
 * Bukkit plugin entry point that loads the group database and registers the block listener, the
 * repeating light task and the fagls command. It also holds the per-player editing state that
 * these share. While a player edits, both session maps are keyed by that player's WorldEdit
 * wrapper: the command executor fills them, the break listener changes the session's block map,
 * and the command then stores that map as a group in the database.
 */
package de.ixvezo.FAGLS;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class FAGLS extends JavaPlugin {
	private FAGLSDatabaseManager databaseManager;
	private WorldEditPlugin worldEdit;
	private int updateTaskID;
	private Map<LocalPlayer, FAGLSLocation> sessionControlBlock = new HashMap<LocalPlayer, FAGLSLocation>();
	/**
	 * A key here means the player has an open editing session; its value maps each chosen block to
	 * the material it gets back when the group is off.
	 */
	private Map<LocalPlayer, Map<FAGLSLocation, Material>> sessionList = new HashMap<LocalPlayer, Map<FAGLSLocation, Material>>();

	@Override
	public void onDisable() {
		// Cancelling first keeps the repeating task from reading the group list, which is saved
		// and then cleared below.
		this.getServer().getScheduler().cancelTask(this.updateTaskID);
		this.databaseManager.SaveDatabase();
		this.sessionList.clear();
		this.databaseManager.GetGroupList().clear();
	}

	@Override
	public void onEnable() {
		this.worldEdit = (WorldEditPlugin) this.getServer().getPluginManager().getPlugin("WorldEdit");

		this.databaseManager = new FAGLSDatabaseManager(this);
		this.databaseManager.LoadDatabase();

		this.getServer().getPluginManager().registerEvents(new FAGLSEventListener(this), this);

		// Runs FAGLSTask on the main server thread, first after 100 ticks and then every 100
		// ticks.
		this.updateTaskID = this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new FAGLSTask(this), 100L, 100L);

		this.getCommand("fagls").setExecutor(new FAGLSCommandExecutor(this));

		this.getLogger().info("Loaded F.A.G.L.S. successfully");
	}

	public FAGLSDatabaseManager GetDatabaseManager() {
		return this.databaseManager;
	}

	public Map<LocalPlayer, Map<FAGLSLocation, Material>> GetSessionList() {
		return this.sessionList;
	}

	public Map<LocalPlayer, FAGLSLocation> GetSessionControlBlock() {
		return this.sessionControlBlock;
	}

	public WorldEditPlugin GetWorldEdit() {
		return this.worldEdit;
	}
}
