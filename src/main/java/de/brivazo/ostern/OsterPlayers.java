/*
 * Keeps a counter per player in memory, keyed by UUID string, together with the last known name.
 * Lookups take either a UUID key or a name, which is found by scanning every entry and ignoring
 * case. loadPlayers fills the map from players.yml in the plugin folder, and savePlayers merges
 * the map back into that file. Both do nothing while the treasure component's max-egg value is
 * zero or less.
 */
package de.brivazo.ostern;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class OsterPlayers {

	private ostermain plugin;
	private HashMap<String, OsterPlayer> players = new HashMap<String, OsterPlayer>();

	public OsterPlayers(ostermain plugin) {
		this.plugin = plugin;
	}

	/**
	 * A known UUID gets its name refreshed and its count raised by one, while a new UUID starts at
	 * 1. Each OsterPlayer call's result is stored back into the map.
	 */
	public void addPlayer(String uuid, String name) {
		if (players.containsKey(uuid)) {
			players.put(uuid, players.get(uuid).setName(name));
			players.put(uuid, players.get(uuid).addValue(1));
		} else {
			players.put(uuid, new OsterPlayer(uuid, name, 1));
		}
	}

	public boolean setPlayer(String uuid, String name, int value) {
		if (players.containsKey(uuid)) {
			players.put(uuid, players.get(uuid).setValue(value));
			return true;
		} else {
			// An unknown key of 16 characters or fewer is treated as a name and only updates an
			// existing entry. A longer key, such as a 36-character UUID string, creates a new
			// entry instead.
			if (uuid.length() <= 16) {
				for (String key : players.keySet()) {
					if (uuid.equalsIgnoreCase(players.get(key).getName())) {
						players.put(key, players.get(key).setValue(value));
						return true;
					}
				}
			} else {
				players.put(uuid, new OsterPlayer(uuid, name, value));
				return true;
			}
			return false;
		}
	}

	public boolean hasPlayer(String uuid) {
		if (players.containsKey(uuid)) {
			return true;
		} else {
			for (String key : players.keySet()) {
				if (uuid.equalsIgnoreCase(players.get(key).getName())) {
					return true;
				}
			}
			return false;
		}
	}

	public int getPlayer(String uuid) {
		// A null key, an empty map or no match all give 0.
		if (uuid == null || players == null || players.isEmpty()) return 0;
		if (players.containsKey(uuid)) {
			return players.get(uuid).getValue();
		} else {
			for (String key : players.keySet()) {
				if (uuid.equalsIgnoreCase(players.get(key).getName())) {
					return players.get(key).getValue();
				}
			}
		}
		return 0;
	}

	public HashMap<String, OsterPlayer> getPlayers() {
		return players;
	}

	public void loadPlayers() {
		if (plugin.getTreasure().getMaxEgg() <= 0) return;
		File file = new File("plugins/" + plugin.getName() + "/players.yml");
		if (file.exists()) {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			for (String uuid : cfg.getKeys(false)) {
				String name = cfg.getString(uuid + ".name");
				int value = cfg.getInt(uuid + ".value");
				players.put(uuid, new OsterPlayer(uuid, name, value));
			}
		}
	}

	public void savePlayers() {
		if (plugin.getTreasure().getMaxEgg() <= 0) return;
		File file = new File("plugins/" + plugin.getName() + "/players.yml");
		// The existing file is loaded first, so entries that are in the file but not in the map
		// are kept when it is written back.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		for (String key : players.keySet()) {
			OsterPlayer player = players.get(key);
			if (cfg.contains(key)) {
				if (cfg.contains(key + ".name")) {
					cfg.set(key + ".name", player.getName());
				} else {
					cfg.addDefault(key + ".name", player.getName());
				}
				if (cfg.contains(key + ".value")) {
					cfg.set(key + ".value", player.getValue());
				} else {
					cfg.addDefault(key + ".value", player.getValue());
				}
			} else {
				cfg.addDefault(key + ".name", player.getName());
				cfg.addDefault(key + ".value", player.getValue());
			}
		}
		try {
			// copyDefaults moves the values added with addDefault into the saved data, which is
			// how new players get written.
			cfg.options().copyDefaults(true);
			cfg.options().copyHeader(true);
			cfg.options().header(plugin.getName() + " - Players");
			cfg.save(file);
		} catch (IOException e) {
			plugin.getLogger().info("Could not save players.yml");
			e.printStackTrace();
		}
	}
}
