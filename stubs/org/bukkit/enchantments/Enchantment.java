// Stand-in for the Bukkit/Spigot server API (not the real server): the enchantments the default config names.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
	KNOCKBACK("knockback"), LOOT_BONUS_BLOCKS("fortune"), MENDING("mending");

	private final NamespacedKey key;

	private Enchantment(String key) {
		this.key = NamespacedKey.minecraft(key);
	}

	public NamespacedKey getKey() {
		return key;
	}

	/** The enchantment with that key, or null. */
	public static Enchantment getByKey(NamespacedKey key) {
		for (Enchantment enchantment : values())
			if (enchantment.key.equals(key)) return enchantment;
		return null;
	}

	public String toString() {
		return key.toString();
	}
}
