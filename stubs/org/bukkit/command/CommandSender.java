// Stand-in for the Bukkit/Spigot server API (not the real server): whoever sends a command, the console or a player.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
