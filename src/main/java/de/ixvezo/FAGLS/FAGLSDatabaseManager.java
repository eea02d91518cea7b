package de.ixvezo.FAGLS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Material;

public class FAGLSDatabaseManager {
	private FAGLS plugin;
	/**
	 * The key is a control block location. The value maps each light block to the material it gets
	 * back while the group is off.
	 */
	private Map<FAGLSLocation, Map<FAGLSLocation, Material>> groupList = new HashMap<FAGLSLocation, Map<FAGLSLocation, Material>>();
	/**
	 * Set when groups.dat exists but cannot be read, so that no save overwrites it.
	 */
	private boolean loadFailed;

	public FAGLSDatabaseManager(FAGLS plugin) {
		this.plugin = plugin;
	}

	/**
	 * A missing or unreadable file only logs a warning. The list then keeps its current contents,
	 * which are empty on a new manager, and an unreadable file is not saved over.
	 */
	public void LoadDatabase() {
		if (!this.plugin.getDataFolder().exists()) {
			if (!this.plugin.getDataFolder().mkdirs()) {
				this.plugin.getLogger().log(Level.SEVERE, "Cannot create data folder " + this.plugin.getDataFolder().getAbsolutePath() + "!");
			}
		}

		if (new File(this.plugin.getDataFolder(), "groups.dat").exists()) {
			try (FileInputStream fis = new FileInputStream(new File(this.plugin.getDataFolder(), "groups.dat")); ObjectInputStream ois = new ObjectInputStream(fis)) {
				// Uses Java serialization. Changing the serialized form of FAGLSLocation makes
				// existing groups.dat files unreadable.
				this.groupList = (Map<FAGLSLocation, Map<FAGLSLocation, Material>>)ois.readObject();

				this.plugin.getLogger().info("Loaded " + this.groupList.size() + " F.A.G.L.S groups from database.");
			} catch (Exception ex) {
				this.loadFailed = true;
				this.plugin.getLogger().log(Level.WARNING, "Cannot load list of F.A.G.L.S. groups from database!");
				ex.printStackTrace();
			}
		} else {
			this.plugin.getLogger().log(Level.WARNING, "F.A.G.L.S group database does not exist!");
		}
	}

	/**
	 * Rewrites the whole file from the in-memory list, unless it could not be loaded. A failure is
	 * logged, not thrown.
	 */
	public void SaveDatabase() {
		if (this.loadFailed) {
			this.plugin.getLogger().log(Level.SEVERE, "Not saving the F.A.G.L.S. group database, as it could not be loaded!");
			return;
		}
		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(this.plugin.getDataFolder(), "groups.dat")));
			oos.writeObject(this.groupList);
			oos.flush();
			oos.close();

			this.plugin.getLogger().info("Saved F.A.G.L.S. group database.");
		} catch (Exception ex) {
			this.plugin.getLogger().log(Level.SEVERE, "Cannot save the F.A.G.L.S. group database!");
			ex.printStackTrace();
		}
	}

	public Map<FAGLSLocation, Map<FAGLSLocation, Material>> GetGroupList() {
		return this.groupList;
	}

	public void AddGroup(FAGLSLocation controlBlock, Map<FAGLSLocation, Material> locationList) {
		// Replaces any group already stored at this control block.
		this.groupList.put(controlBlock, locationList);
	}
}
