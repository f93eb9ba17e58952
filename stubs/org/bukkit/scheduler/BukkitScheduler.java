// Stand-in for the Bukkit/Spigot server API (not the real server): delayed tasks, run when their ticks have passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private long tick = 0;
	private int lastId = 0;
	private final List<Long> due = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		due.add(tick + delay);
		tasks.add(task);
		return ++lastId;
	}

	/** Lets the ticks pass and runs every task that falls due, in the order they were scheduled. */
	public void tick(long ticks) {
		tick += ticks;
		for (int i = 0; i < tasks.size();) {
			if (due.get(i) <= tick) {
				due.remove(i);
				tasks.remove(i).run();
			} else {
				i++;
			}
		}
	}
}
