// Stand-in for the Bukkit/Spigot server API (not the real server): a thrown egg.
package org.bukkit.entity;

import org.bukkit.Location;

public class Egg extends Entity {

	public Egg(Location location) {
		super(EntityType.EGG, location);
	}
}
