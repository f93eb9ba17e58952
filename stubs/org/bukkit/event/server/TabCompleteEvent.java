// Stand-in for the Bukkit/Spigot server API (not the real server): the listeners may change the completions.
package org.bukkit.event.server;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public class TabCompleteEvent extends Event {

	private final CommandSender sender;
	private final String buffer;
	private final List<String> completions;

	public TabCompleteEvent(CommandSender sender, String buffer, List<String> completions) {
		this.sender = sender;
		this.buffer = buffer;
		this.completions = completions;
	}

	public CommandSender getSender() {
		return sender;
	}

	public String getBuffer() {
		return buffer;
	}

	public List<String> getCompletions() {
		return completions;
	}
}
