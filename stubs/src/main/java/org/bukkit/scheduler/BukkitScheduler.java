// Stand-in for Bukkit's scheduler: repeating tasks that run as ticks advance.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	/**
	 * Each task's next tick and period.
	 */
	private final Map<Integer, long[]> times = new LinkedHashMap<>();
	private long tick;
	private int lastID;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		this.tasks.put(++this.lastID, task);
		this.times.put(this.lastID, new long[] { this.tick + delay, period });
		return this.lastID;
	}

	public void cancelTask(int id) {
		this.tasks.remove(id);
		this.times.remove(id);
	}

	public Collection<Runnable> getPendingTasks() {
		// Bukkit returns BukkitTask objects here; this stub returns the Runnables themselves.
		return this.tasks.values();
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			this.tick++;
			for (int id : new ArrayList<>(this.tasks.keySet())) {
				if (this.tasks.containsKey(id) && this.tick == this.times.get(id)[0]) {
					this.times.get(id)[0] += this.times.get(id)[1];
					this.tasks.get(id).run();
				}
			}
		}
	}
}
