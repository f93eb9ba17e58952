// Stand-in for the Bukkit/Spigot server API (not the real server): a thrown egg has landed.
package org.bukkit.event.player;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerEggThrowEvent extends Event {

	private final Player player;
	private final Egg egg;

	public PlayerEggThrowEvent(Player player, Egg egg) {
		this.player = player;
		this.egg = egg;
	}

	public Player getPlayer() {
		return player;
	}

	public Egg getEgg() {
		return egg;
	}
}
