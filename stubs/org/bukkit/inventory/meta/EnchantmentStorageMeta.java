// Stand-in for the Bukkit/Spigot server API (not the real server): an enchanted book's stored enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

	private final Map<Enchantment, Integer> stored = new LinkedHashMap<>();

	/**
	 * Always true; Bukkit gives false when nothing changed.
	 */
	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		stored.put(enchantment, level);
		return true;
	}

	public String toString() {
		return super.toString() + " stored enchantments " + stored;
	}
}
