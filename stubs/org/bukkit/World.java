// Stand-in for the Bukkit/Spigot server API (not the real server): one world that holds entities and prints what happens in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class World {

	private final List<Entity> entities = new ArrayList<>();
	private final List<ItemStack> dropped = new ArrayList<>();

	public List<Entity> getEntities() {
		return entities;
	}

	/** Every item dropped so far, oldest first. */
	public List<ItemStack> getDropped() {
		return dropped;
	}

	public void dropItem(Location location, ItemStack item) {
		dropped.add(item);
		Bukkit.getServer().print("[world] dropped " + item + " at " + location);
	}

	/**
	 * Only prints, returns true and harms nothing, unlike a real Bukkit explosion.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		Bukkit.getServer().print("[world] explosion of power " + power + " at " + x + "," + y + "," + z + (setFire ? ", fire" : "") + (breakBlocks ? ", breaking blocks" : ""));
		return true;
	}
}
