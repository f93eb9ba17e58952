// Stand-in for the Bukkit/Spigot server API (not the real server): a player who holds permission nodes and an inventory;
// what they get to see or hear is printed as [NAME] ...
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Spigot spigot = new Spigot();

	/** Permission nodes are matched ignoring case. */
	public Player(String name, UUID uuid, Location location, String... permissions) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.uuid = uuid;
		for (String permission : permissions)
			this.permissions.add(permission.toLowerCase());
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/**
	 * Only the given nodes count: no op status, wildcards or defaults as in Bukkit.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name.toLowerCase());
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/**
	 * Location, volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("[" + name + "] hears " + sound);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		/** Prints the text, then its hover text and click command where it has them. */
		public void sendMessage(BaseComponent component) {
			String text = component.toPlainText();
			if (component.getHoverEvent() != null)
				text += " {hover: " + BaseComponent.toPlainText(component.getHoverEvent().getValue()) + "}";
			if (component.getClickEvent() != null)
				text += " {click: " + component.getClickEvent().getValue() + "}";
			Player.this.sendMessage(text);
		}
	}
}
