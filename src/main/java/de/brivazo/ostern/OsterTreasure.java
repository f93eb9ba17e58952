/*
 * Turns the configured treasure table into item drops. getTreasures reads each entry under the
 * Treasure config section into a map from key to OsterEgg. Treasure later walks that map, rolls
 * each entry on its own against its probability, and drops every winning item at the given
 * location. Each drop goes through dropTreasure, which also records the player in the player
 * store. The per-player cap from the listener is checked once, before any roll. getTreasures must
 * have filled the map first, otherwise Treasure has nothing to drop.
 */
package de.brivazo.ostern;

import de.brivazo.ostern.data.MyString;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.metadata.MetadataValue;

public class OsterTreasure {

    private ostermain plugin;
    /**
     * Maps a treasure key from the config (a material name, a name containing ENCHANTMENT, or
     * Head) to its drop settings. getTreasures clears and refills it in place.
     */
    private HashMap<String, OsterEgg> list;

    public OsterTreasure(ostermain plugin) {
        this.list = new HashMap<>();
        this.plugin = plugin;
    }

    /**
     * list must hold at least one value. Its first value names the head owner for the Head entry,
     * and it is read before the loop, whether or not a Head entry exists.
     */
    public void Treasure(Location loc, List<MetadataValue> list, String uuid, String name) {
        // A cap of 0 turns the limit off. Otherwise the player's current count must be below the
        // cap, so a cap of 3 allows calls at counts 0 to 2. The check runs once per call, so one
        // call can still drop several items.
        if(plugin.getTreasure().getMaxEgg() == 0 || plugin.getTreasure().getMaxEgg() > plugin.getPlayer().getPlayer(uuid)) {
            MetadataValue fm = list.get(0);
            this.list.forEach((key, egg) -> {
                // Math.random is in [0,1), so a probability of 0.25 drops about one time in four,
                // 1 or more always drops, and 0 or less never does.
                double x = Math.random();
                if (egg.getW() > x) {
                    // Head matches in any case. The book and material branches below each return
                    // from the lambda, which ends only this entry while forEach goes on to the
                    // next one.
                    if (!key.equalsIgnoreCase("Head")) {
                        // Any key containing ENCHANTMENT in any case becomes an enchanted book,
                        // and the key itself is never used as a material.
                        if (key.toUpperCase().contains("ENCHANTMENT")) {
                            ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                            EnchantmentStorageMeta book = (EnchantmentStorageMeta) item.getItemMeta();
                            if (egg.hasCostumName()) {
                                book.setDisplayName(egg.getCostumName());
                            }
                            if (egg.hasLore()) {
                                book.setLore(egg.getLore());
                            }
                            if (egg.hasEnchantment()) {
                                HashMap<String, Integer> enchantments = egg.getEnchantments();
                                enchantments.forEach((entchantment, value) -> {
                                    try {
                                        // Stores the enchantment on the book rather than applying
                                        // it; true allows levels above the normal maximum. A
                                        // failing entry is logged and skipped, and the other
                                        // entries still apply.
                                        book.addStoredEnchant(Enchantment.getByKey(NamespacedKey.minecraft(entchantment.toLowerCase())), value, true);
                                    } catch (Exception e) {
                                        System.err.println("OsterEvent: Error Treasure '" + entchantment + "', '" + value + "' kann nicht auf das item gegeben werden.");
                                    }
                                });
                            }
                            item.setItemMeta(book);
                            dropTreasure(loc, item, uuid, name);
                            return;
                        }
                        try {
                            // The key must be a Material name; for example, diamond_sword becomes
                            // DIAMOND_SWORD. An unknown name throws, and the catch below drops
                            // nothing for this entry. The data byte is passed as the durability
                            // value.
                            ItemStack item = new ItemStack(Material.valueOf(key.toUpperCase()), 1, egg.getData());
                            // Name, lore and enchantments are applied only when the egg reports
                            // meta; otherwise a plain item drops.
                            if (egg.hasMeta()) {
                                ItemMeta meta = item.getItemMeta();
                                if (egg.hasCostumName()) {
                                    meta.setDisplayName(egg.getCostumName());
                                }
                                if (egg.hasLore()) {
                                    meta.setLore(egg.getLore());
                                }
                                if (egg.hasEnchantment()) {
                                    HashMap<String, Integer> enchantments = egg.getEnchantments();
                                    enchantments.forEach((entchantment, value) -> {
                                        try {
                                            // Unlike in the book branch, enchantments go directly
                                            // onto the item, again ignoring level limits.
                                            meta.addEnchant(Enchantment.getByKey(NamespacedKey.minecraft(entchantment.toLowerCase())), value, true);
                                        } catch (Exception e) {
                                            System.err.println("OsterEvent: Error Treasure '" + entchantment + "', '" + value + "' kann nicht auf das item gegeben werden.");
                                        }
                                    });
                                }
                                item.setItemMeta(meta);
                            }
                            dropTreasure(loc, item, uuid, name);
                        } catch (Exception e) {
                            // cant create egg
                        }
                        return;
                    }
                    // Head entry: a player head owned by the first metadata value, titled with the
                    // custom name or with "<owner>'s Head". No enchantments are applied.
                    ItemStack item = new ItemStack(Material.PLAYER_HEAD);
                    ItemMeta meta = item.getItemMeta();
                    // When the meta is not a SkullMeta, nothing drops and the player is not
                    // recorded.
                    if (meta instanceof SkullMeta) {
                        SkullMeta skull = (SkullMeta) meta;
                        skull.setOwner(fm.value().toString());
                        if (egg.hasCostumName()) {
                            skull.setDisplayName(egg.getCostumName());
                        } else {
                            skull.setDisplayName(fm.value().toString() + "'s Head");
                        }
                        if (egg.hasLore()) {
                            skull.setLore(egg.getLore());
                        }
                        item.setItemMeta(skull);

                        dropTreasure(loc, item, uuid, name);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the map from the Treasure section. Clearing it first means entries removed from the
     * config disappear on reload. Each loaded entry is logged as one summary line.
     */
    public void getTreasures() {
        FileConfiguration cfg = plugin.getConfig();
        list.clear();

        for(Iterator<String> i = cfg.getConfigurationSection("Treasure").getKeys(false).iterator(); i.hasNext();) {
            String key = i.next();
            double w = 0;
            byte data = 0;
            String name = null;
            List<String> lore = null;
            List<String> enchantments = null;
            HashMap<String, Integer> enchantment = null;

            // Probability is required. Entries without it are logged with NOPROBABILITY and left
            // out of the map.
            if(cfg.contains("Treasure."+key+".Probability")) {
                w = cfg.getDouble("Treasure."+key+".Probability");

                if(cfg.contains("Treasure."+key+".Data")) {
                    try {
                        // The int is narrowed to a byte, so 300 wraps to 44.
                        data = (byte) cfg.getInt("Treasure." + key + ".Data");
                    } catch (Exception e) {
                        plugin.getLogger().info(MyString.NOBYTE.colored().replace("-value-", cfg.getString("Treasure." + key + ".Data")));
                    }
                }
                if(cfg.contains("Treasure."+key+".CostumName")) {
                    name = cfg.getString("Treasure."+key+".CostumName");
                }
                if(cfg.contains("Treasure."+key+".Lore")) {
                    lore = cfg.getStringList("Treasure."+key+".Lore");
                }
                if(cfg.contains("Treasure."+key+".Enchantment")) {
                    enchantments = cfg.getStringList("Treasure."+key+".Enchantment");
                    if(enchantments != null && !enchantments.isEmpty()) {
                        enchantment = new HashMap<>();
                        for(int j=0; j<enchantments.size(); j++) {
                            int level = 1;
                            String enchant = null;

                            // Entries are "name:level", or a bare name at level 1. "sharpness:3"
                            // gives level 3. "sharpness:x" logs NONUMBER and keeps level 1.
                            // "a:b:c" and "sharpness:" (split drops the trailing empty part) do
                            // not give two parts, so they are logged and skipped.
                            if(enchantments.get(j).contains(":")) {
                                String[] buffer = enchantments.get(j).split(":");
                                if(buffer.length == 2) {
                                    enchant = buffer[0];
                                    try {
                                        level = Integer.valueOf(buffer[1]);
                                    } catch (NumberFormatException e) {
                                        plugin.getLogger().info(MyString.NONUMBER.colored().replace("-value-", buffer[1]));
                                    }
                                } else {
                                    plugin.getLogger().info(MyString.NOENCHANTMENTVALUE.colored().replace("-enchantment-", enchantments.get(j)).replace("-key-", key));
                                }
                            } else {
                                enchant = enchantments.get(j);
                            }

                            if(enchant != null) {
                                // keep only enchantments known by their minecraft key
                                if(Enchantment.getByKey(NamespacedKey.minecraft(enchant.toLowerCase())) != null) {
                                    // Stored under the name as written. Treasure lowercases it
                                    // again for the lookup, so case in the config does not matter.
                                    enchantment.put(enchant, level);
                                } else {
                                    plugin.getLogger().info(MyString.NOENCHANTMENT.colored().replace("-enchantment-", enchant).replace("-key-", key));
                                }
                            }
                        }
                    }
                }

                // Builds a summary such as "DIAMOND:0, Propability: 0.1", with name, lore and
                // enchantments appended only when set.
                String reward = key+":"+data+", Propability: "+w;
                if(name != null) {
                    reward += ", name: "+name;
                }
                if(lore != null) {
                    reward += ", lore: "+lore;
                }
                if(enchantment != null) {
                    reward += ", enchantment: "+enchantment;
                }

                plugin.getLogger().info(reward);
                // Settings missing from the config are passed as null, with data 0.
                list.put(key, new OsterEgg(data, w, name, lore, enchantment));
            } else {
                plugin.getLogger().info(MyString.NOPROBABILITY.colored().replace("-key-", key));
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect later drops.
     */
    public HashMap<String, OsterEgg> getTreasureList() {
        return list;
    }

    /**
     * Drops the item as an entity at the location in that location's world, then passes uuid and
     * name to the player store's addPlayer, once per dropped item.
     */
    private void dropTreasure(Location loc, ItemStack item, String uuid, String name) {
        loc.getWorld().dropItem(loc, item);
        plugin.getPlayer().addPlayer(uuid, name);
    }

}
