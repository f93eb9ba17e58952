// Stand-in for the Bukkit/Spigot server API (not the real server): a head's owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	public String toString() {
		return super.toString() + " owner " + owner;
	}
}
