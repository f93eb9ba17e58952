/*
 * Holds one configured egg item: a byte data value, a weight, an optional display name, lore lines
 * and an enchantment map from names to levels. The constructor converts '&' color codes in the
 * name and lore once, so the getters return text ready for display. The has-methods tell callers
 * which parts exist, with an empty lore list or map counting as absent.
 */
package de.brivazo.ostern;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;

public class OsterEgg {

	private byte data = 0;
	private double weight = 0.0;
	private String CostumName = null;
	private List<String> lore = null;
	private HashMap<String, Integer> enchantments = null;

	public OsterEgg(byte data, double weight, String CostumName, List<String> lore, HashMap<String, Integer> enchantments) {
		this.data = data;
		this.weight = weight;
		if (CostumName != null) {
			this.CostumName = ChatColor.translateAlternateColorCodes('&', CostumName);
		} else {
			this.CostumName = CostumName;
		}
		if (lore != null && !lore.isEmpty()) {
			for (int i = 0; i < lore.size(); i++) {
				// Each entry is overwritten inside the caller's own list, so the list that was
				// passed in and the stored one both hold the translated text.
				lore.set(i, ChatColor.translateAlternateColorCodes('&', lore.get(i)));
			}
		}
		this.lore = lore;
		this.enchantments = enchantments;
	}

	// GETTER
	public String getCostumName() {
		return CostumName;
	}

	public List<String> getLore() {
		return lore;
	}

	public HashMap<String, Integer> getEnchantments() {
		return enchantments;
	}

	public byte getData() {
		return data;
	}

	public double getW() {
		return weight;
	}

	// hAS //
	public boolean hasMeta() {
		return hasCostumName() || hasLore() || hasEnchantment();
	}

	public boolean hasCostumName() {
		return CostumName != null;
	}

	public boolean hasLore() {
		return (lore != null && !lore.isEmpty());
	}

	public boolean hasEnchantment() {
		return (enchantments != null && !enchantments.isEmpty());
	}
}
