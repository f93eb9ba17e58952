// Stand-in for the Bukkit/Spigot server API (not the real server): the materials the plugin and its default config name.
package org.bukkit;

public enum Material {
	/**
	 * Six constants only, unlike the real enum.
	 */
	AIR, EGG, ENCHANTED_BOOK, GOLDEN_APPLE, IRON_SWORD, PLAYER_HEAD
}
