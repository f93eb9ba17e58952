// Stand-in for the Bukkit/Spigot server API (not the real server): a stack of items with its data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** The meta of this item's kind: stored enchantments for a book, an owner for a head; none for air. */
	public ItemMeta getItemMeta() {
		// Unlike Bukkit, which hands out a copy, changes to this meta count without setItemMeta.
		if (meta == null && type != Material.AIR)
			meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	/** Equal but for the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && describe().equals(other.describe());
	}

	private String describe() {
		return type + (data != 0 ? " data " + data : "") + (meta != null ? meta.toString() : "");
	}

	public String toString() {
		return amount + " " + describe();
	}
}
