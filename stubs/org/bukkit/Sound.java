// Stand-in for the Bukkit/Spigot server API (not the real server): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_HARP, BLOCK_NOTE_BLOCK_PLING
}
