// Stand-in for the Bukkit/Spigot server API (not the real server): a player's two hands.
package org.bukkit.inventory;

public class PlayerInventory {

	private ItemStack mainHand, offHand;

	/**
	 * Null when empty; Bukkit gives an air stack.
	 */
	public ItemStack getItemInMainHand() {
		return mainHand;
	}

	public void setItemInMainHand(ItemStack item) {
		mainHand = item;
	}

	public ItemStack getItemInOffHand() {
		return offHand;
	}
}
