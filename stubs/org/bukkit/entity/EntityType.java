// Stand-in for the Bukkit/Spigot server API (not the real server): the entity types the console spawns.
package org.bukkit.entity;

public enum EntityType {
	EGG, PLAYER, RABBIT
}
