/*
 * Builds, validates and applies the plugin's YAML configuration, and writes a ReadMe.txt next to
 * it. create() registers defaults for message texts, settings and sample treasures, saves them,
 * and writes ReadMe.txt if it is missing. check() reloads the file from disk, replaces invalid
 * setting values with fixed fallbacks, removes treasure keys that match no Material, reports bad
 * enchantment entries, and regenerates ReadMe.txt when its version line differs. load() passes the
 * settings to the listener returned by plugin.getTreasure() and overrides message texts. Every
 * path is built by joining a prefix field such as "config." with a setting-name field, so changing
 * a field changes that path everywhere.
 */
package de.brivazo.ostern;

import de.brivazo.ostern.data.MyString;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;

/**
 * Holds no settings of its own: all values live in the plugin's FileConfiguration and are
 * addressed through the path fragment fields declared further down.
 */
public class OsterConfig {

	/**
	 * The owning plugin supplies the configuration, its name (used for the data folder and in
	 * messages), its version, the logger and the listener.
	 */
	private ostermain plugin;

	public OsterConfig(final ostermain plugin) {
		this.plugin = plugin;

	}

	/**
	 * create config
	 */
	public void createConfig() {

		// Each MyString constant becomes a path by turning underscores into dots, e.g.
		// FINISH_CONFIG gives "lang.FINISH.CONFIG", and its current text from get() is the
		// default.
		final FileConfiguration cfg = this.plugin.getConfig();
		// Language
		for (final MyString myString : MyString.values())
			cfg.addDefault(this.lang + myString.name().replace("_", "."), myString.get());
		// Settings
		cfg.addDefault(this.config + this.egg, true);
		cfg.addDefault(this.config + this.tresure, true);
		cfg.addDefault(this.config + this.explosion, false);
		// Joined paths such as "config.Explosion.Probability" contain dots, so YAML nests
		// Probability under config and then Explosion.
		cfg.addDefault(this.config + this.explosionProbability, new Double(.5));
		cfg.addDefault(this.config + this.explosionStrength, new Integer(8));
		cfg.addDefault(this.config + this.maxTreasure, new Integer(100));
		// Treasure
		if (!cfg.contains("Treasure")) {
			// The samples are registered only when no Treasure entry is present, so an existing
			// section the user has edited is not refilled with them.
			cfg.addDefault(this.Tconfig + "Head.Probability", new Double(.1));
			cfg.addDefault(this.Tconfig + "Iron_Sword.Probability", new Double(.5));
			cfg.addDefault(this.Tconfig + "Golden_Apple.Probability", new Double(.1));
			cfg.addDefault(this.Tconfig + "Golden_Apple.Data", 1);
			cfg.addDefault(this.Tconfig + "Golden_Apple.CostumName", "&aEaster Apple");
			// Lore is a list of lines; the & codes are colour markers, as the ReadMe text
			// describes.
			cfg.addDefault(this.Tconfig + "Golden_Apple.Lore", new String[] { "&fThis is a", "&espezial &6apple", "&fof &aeaster" });
			cfg.addDefault(this.Tconfig + "Enchantment1.Probability", new Double(.1));
			cfg.addDefault(this.Tconfig + "Enchantment1.Enchantment", new String[] { "Mending" });
			cfg.addDefault(this.Tconfig + "Enchantment2.Probability", new Double(.1));
			// Enchantment entries are either a bare name or "name:level"; checkConfig splits and
			// checks this format.
			cfg.addDefault(this.Tconfig + "Enchantment2.Enchantment", new String[] { "Knockback:3", "fortune:5" });
		}
		// finish config
		cfg.options().copyDefaults(true);
		// copyDefaults(true) makes saveConfig write every registered default the file does not yet
		// contain, together with the header.
		cfg.options().copyHeader(true);
		cfg.options().header(this.plugin.getName() + " - Config");
		this.plugin.saveConfig();
		this.plugin.getLogger().info(MyString.FINISH_CONFIG.colored());
	}

	/**
	 * check config Handling config Errors
	 */
	public void checkConfig() {
		// Reloading first makes the checks run on the file as currently edited on disk rather than
		// on the in-memory copy.
		this.plugin.reloadConfig();
		final FileConfiguration cfg = this.plugin.getConfig();
		try {
			// Integer.valueOf is only a parse test and its result is discarded: "abc" throws and
			// falls back to 100, while "-5" parses, getInt returns -5, and the value is set to 0.
			Integer.valueOf(cfg.getString(this.config + this.maxTreasure));
			if (cfg.getInt(this.config + this.maxTreasure) < 0) {
				System.err.println(this.plugin.getName() + ": ConfigError ('" + this.maxTreasure + "'), '" + cfg.getString(this.config + this.maxTreasure) + "' set to '0'.");
				cfg.set(this.config + this.maxTreasure, 0);
			}
		} catch (final NumberFormatException e) {
			System.err.println(this.plugin.getName() + ": ConfigError ('" + this.maxTreasure + "'), '" + cfg.getString(this.config + this.maxTreasure) + "' set to '100'.");
			cfg.set(this.config + this.maxTreasure, 100);
		}
		try {
			// Same pattern for the explosion strength: a non-integer becomes 8 and a negative
			// value becomes 0.
			Integer.valueOf(cfg.getString(this.config + this.explosionStrength));
			if (cfg.getInt(this.config + this.explosionStrength) < 0) {
				System.err.println(this.plugin.getName() + ": ConfigError ('" + this.explosionStrength + "'), '" + cfg.getString(this.config + this.explosionStrength) + "' set to '0'.");
				cfg.set(this.config + this.explosionStrength, 0);
			}
		} catch (final NumberFormatException e) {
			System.err.println(this.plugin.getName() + ": ConfigError ('" + this.explosionStrength + "'), '" + cfg.getString(this.config + this.explosionStrength) + "' set to '8'.");
			cfg.set(this.config + this.explosionStrength, 8);
		}
		try {
			// The probability is kept within 0 to 1: "1.5" becomes 1, "-0.2" becomes 0, and an
			// unparsable "x" becomes 0.5.
			Double.valueOf(cfg.getString(this.config + this.explosionProbability));
			if (cfg.getDouble(this.config + this.explosionProbability) < 0) {
				System.err.println(this.plugin.getName() + ": ConfigError ('" + this.explosionProbability + "'), '" + cfg.getString(this.config + this.explosionProbability) + "' set to '0'.");
				cfg.set(this.config + this.explosionProbability, 0);
			}
			if (cfg.getDouble(this.config + this.explosionProbability) > 1) {
				System.err.println(this.plugin.getName() + ": ConfigError ('" + this.explosionProbability + "'), '" + cfg.getString(this.config + this.explosionProbability) + "' set to '1'.");
				cfg.set(this.config + this.explosionProbability, 1);
			}
		} catch (final NumberFormatException e) {
			System.err.println(this.plugin.getName() + ": ConfigError ('" + this.explosionProbability + "'), '" + cfg.getString(this.config + this.explosionProbability) + "' set to '0.5'.");
			cfg.set(this.config + this.explosionProbability, .5);
		}
		// A switch is accepted only as the string true or false, ignoring case; any other text,
		// such as "yes", is replaced with false.
		if (!cfg.getString(this.config + this.egg).equalsIgnoreCase("true") && !cfg.getString(this.config + this.egg).equalsIgnoreCase("false")) {
			System.err.println(this.plugin.getName() + ": ConfigError ('" + this.egg + "'), '" + cfg.getString(this.config + this.egg) + "' set to 'false'.");
			cfg.set(this.config + this.egg, false);
		}
		if (!cfg.getString(this.config + this.tresure).equalsIgnoreCase("true") && !cfg.getString(this.config + this.tresure).equalsIgnoreCase("false")) {
			System.err.println(this.plugin.getName() + ": ConfigError ('" + this.tresure + "'), '" + cfg.getString(this.config + this.tresure) + "' set to 'false'.");
			cfg.set(this.config + this.tresure, false);
		}
		if (!cfg.getString(this.config + this.explosion).equalsIgnoreCase("true") && !cfg.getString(this.config + this.explosion).equalsIgnoreCase("false")) {
			System.err.println(this.plugin.getName() + ": ConfigError ('" + this.explosion + "'), '" + cfg.getString(this.config + this.explosion) + "' set to 'false'.");
			cfg.set(this.config + this.explosion, false);
		}

		// getKeys(false) returns only the direct children of Treasure, one per treasure entry such
		// as "Golden_Apple" or "Enchantment1".
		final Set<String> keys = cfg.getConfigurationSection("Treasure").getKeys(false);
		if ((keys != null) && (keys.size() != 0)) keys.forEach(key -> {
			// "Head" and any key containing "enchantment" in any case skip the Material test;
			// every other key must name a Material once upper-cased, e.g. "Iron_Sword" gives
			// IRON_SWORD.
			if (!key.equalsIgnoreCase("Head") && !key.toUpperCase().contains("ENCHANTMENT")) try {
				Material.valueOf(key.toUpperCase());
			} catch (final Exception e1) {
				// Setting the key to null removes the whole treasure entry, and return leaves only
				// this key's lambda call, so its enchantments are not checked.
				cfg.set(this.Tconfig + key, null);
				System.err.println(this.plugin.getName() + ": ConfigError('" + this.Tconfig + key + "') No Match with Items");
				return;
			}
			// The enchantment list is read for every remaining key, not only enchantment keys, so
			// an item may also carry an Enchantment list.
			final List<String> enchantments = cfg.getStringList("Treasure." + key + ".Enchantment");
			if ((enchantments == null) || (enchantments.size() == 0)) return;
			enchantments.forEach(enchant -> {
				// "Knockback:3" splits into name "Knockback" and level "3". A non-numeric level is
				// only reported, and an entry such as "a:b:c" keeps the whole string as its name.
				if (enchant.contains(":")) {
					final String[] buffer = enchant.split(":");
					if (buffer.length == 2) {
						// Reassigning the lambda parameter changes only the name checked below;
						// the stored list entry keeps its level suffix.
						enchant = buffer[0];
						try {
							Integer.parseInt(buffer[1]);
						} catch (final NumberFormatException e2) {
							System.err.println(this.plugin.getName() + ": Error CheckEnchantments '" + buffer[1] + "' not a number");
						}
					}
				}
				try {
					// The name is lower-cased into a minecraft namespaced key, e.g. "Mending"
					// gives minecraft:mending. A null lookup result and an exception from building
					// the key both produce the same message, and the entry itself stays in the
					// config.
					if (Enchantment.getByKey(NamespacedKey.minecraft(enchant.toLowerCase())) == null)
						System.err.println("OsterEvent: Error CheckEnchantments '" + enchant + "' No Match with Enchantments");
				} catch (final Exception e2) {
					System.err.println("OsterEvent: Error CheckEnchantments '" + enchant + "' No Match with Enchantments");
				}
			});
		});
		// Saving writes the corrected values and removed treasure keys back to the file, with any
		// missing defaults copied in as well.
		cfg.options().copyDefaults(true);
		this.plugin.saveConfig();
	}

	/**
	 * create all files
	 */
	public void create() {
		// The config is written before the ReadMe; the ReadMe writer reads only the plugin's name
		// and version and the server's enchantment and material lists.
		this.createConfig();
		this.createReadMe();
	}

	/**
	 * load settings from config
	 */
	public void load() {
		// Only pushes already-loaded values outward; it does not reload or validate the file, so
		// check() is what corrects bad values.
		this.loadConfig();
	}

	/**
	 * check config and ReadMe Files
	 */
	public void check() {
		// Validates the config before comparing the ReadMe version.
		this.checkConfig();
		this.checkReadMe();
	}

	// Config
	private String lang = "lang.";
	private String egg = "EggOnKill";
	private String tresure = "TreasureOnThrow";
	/**
	 * The dot makes OnKill, Probability and Strength siblings under one Explosion section inside
	 * config.
	 */
	private String explosion = "Explosion.OnKill";
	private String explosionProbability = "Explosion.Probability";
	private String explosionStrength = "Explosion.Strength";
	private String maxTreasure = "TreasureLimit";
	/**
	 * Prefix for individual treasure entries; the sample and lookup paths add the entry name and a
	 * field, e.g. "Treasure.Golden_Apple.Data".
	 */
	private String Tconfig = "Treasure.";
	/**
	 * Prefix for all settings; lang. is the separate prefix for message texts.
	 */
	private String config = "config.";

	private void loadConfig() {
		final FileConfiguration cfg = this.plugin.getConfig();
		final boolean egg = cfg.getBoolean(this.config + this.egg);
		final boolean treasure = cfg.getBoolean(this.config + this.tresure);
		final boolean explosion = cfg.getBoolean(this.config + this.explosion);
		final int maxTreasure = cfg.getInt(this.config + this.maxTreasure);
		final int maxExplosion = cfg.getInt(this.config + this.explosionStrength);
		final double explosionProb = cfg.getDouble(this.config + this.explosionProbability);
		// Each value goes to the listener's matching setter. The treasure limit goes to setMaxEggs
		// and the explosion strength goes to setMaxExplosion.
		final OsterListener listener = this.plugin.getTreasure();
		listener.setEgg(egg);
		listener.setTresure(treasure);
		listener.setExplosion(explosion);
		listener.setMaxEggs(maxTreasure);
		listener.setMaxExplosion(maxExplosion);
		listener.setExplosionProb(explosionProb);
		listener.getTreasures();
		// Only messages present in the config override the MyString text via set; constants
		// without an entry keep their current text. The path mapping matches createConfig.
		for (final MyString myString : MyString.values())
			if (cfg.contains(this.lang + myString.name().replace("_", "."))) myString.set(cfg.getString(this.lang + myString.name().replace("_", ".")));
	}

	// front Text
	private void createReadMe() {
		// The path is relative to the server's working directory. An existing file is never
		// overwritten here; replacing an outdated file is left to checkReadMe.
		final File file = new File("plugins/" + this.plugin.getName() + "/ReadMe.txt");
		if (file.exists()) return;
		try {
			final FileWriter fw = new FileWriter(file);
			final BufferedWriter bw = new BufferedWriter(fw);
			bw.write(this.plugin.getName() + "\n" + "\n");
			// checkReadMe later compares this exact "Version <plugin version>" line with the
			// running plugin's version.
			bw.write("Version " + this.plugin.getDescription().getVersion() + "\n" + "\n");
			bw.write("History:" + "\n");
			bw.write("	- 1.0a1" + "\n");
			bw.write("		added: Data-Type, CostumName and Lore for treasures. Please use only possible Data values." + "\n");
			bw.write("	- 1.0b1" + "\n");
			bw.write("		added: Enchantments. You can now use costum enchantment books" + "\n");
			bw.write("	- 1.1" + "\n");
			bw.write("		changed language" + "\n");
			bw.write("		changed version numeration" + "\n");
			bw.write("		changed treasure load. Will give information about config errors" + "\n");
			bw.write("		added ReadMe.txt" + "\n");
			bw.write("		added max Amount of treasures" + "\n");
			bw.write("		added check version" + "\n");
			bw.write("		added Color to costum-name and lore" + "\n");
			bw.write("	- 1.2" + "\n");
			bw.write("		 now for Version 1.15.x" + "\n");
			bw.write("		 removed reappearing Treasure in config bug" + "\n");
			bw.write("" + "\n");
			bw.write("Discription:" + "\n");
			bw.write("When killing rabbits, special Easter eggs are dropped. The rabbit must be killed by a blow. It does not matter if it's the bare hand, an item or a sword. "
					+ "When easter eggs are thrown, they can drop rewards from the egg. " + "The rewards can be set in the Config.yml. Several items can be dropped on a roll. "
					+ "For this to work, the player needs the permission 'osterEvent.egg'." + "\n");
			bw.write("" + "\n");
			bw.write("" + "\n");
			bw.write("Commands:" + "\n");
			bw.write("" + "\n");
			bw.write("/osterevent [help, info, reload, treasures, commands, player, setplayer]" + "\n");
			bw.write("" + "\n");
			bw.write("	help" + "\n");
			bw.write("		shows a short help text" + "\n");
			bw.write("" + "\n");
			bw.write("	info" + "\n");
			bw.write("		shows plugin information(version, config)" + "\n");
			bw.write("" + "\n");
			bw.write("	reload" + "\n");
			bw.write("		reloads plugin" + "\n");
			bw.write("" + "\n");
			bw.write("	treasures" + "\n");
			bw.write("		shows all treasures with their probabillity (extended permission shows all item configs)" + "\n");
			bw.write("" + "\n");
			bw.write("	commands" + "\n");
			bw.write("		shows all commands" + "\n");
			bw.write("" + "\n");
			bw.write("	player" + "\n");
			bw.write("		shows players treasure amount. Only aktive when treasures are limited." + "\n");
			bw.write("" + "\n");
			bw.write("	setplayer" + "\n");
			bw.write("		manualy set players treasure amount. Only aktive when treasures are limited." + "\n");
			bw.write("		please use uuid, otherwise bugs may occur" + "\n");
			bw.write("" + "\n");
			bw.write("" + "\n");
			bw.write("Permissions:" + "\n");
			bw.write("\n");
			bw.write("	osterEvent.admin    		- contains all permissions" + "\n");
			bw.write("	osterEvent.player           - contains help, command, egg, treasures, player.show" + "\n");
			bw.write("\n");
			bw.write("	osterEvent.help             - need to show help menu" + "\n");
			bw.write("	osterEvent.info             - need to show plugin info" + "\n");
			bw.write("	osterEvent.reload           - need to reload plugin config" + "\n");
			bw.write("\n");
			bw.write("	osterEvent.egg              - need to get egg when killed a rabbit" + "\n");
			bw.write("	osterEvent.treasures        - need to show treasures and their probabillity" + "\n");
			bw.write("	osterEvent.treasures.extend - need to show spezifikations of treasures" + "\n");
			bw.write("\n");
			bw.write("		only aktive when treasures are limited" + "\n");
			bw.write("	osterEvent.player.set       - need to set player treasure count" + "\n");
			bw.write("	osterEvent.player.show      - need to see players own treasure count" + "\n");
			bw.write("	osterEvent.player.show.all  - need to see treasure count of all players" + "\n");
			bw.write("\n");
			bw.write("" + "\n");
			bw.write("Config:" + "\n");
			bw.write("" + "\n");
			bw.write("lang:" + "\n");
			bw.write("" + "\n");
			bw.write("	here you can custemize all messages." + "\n");
			bw.write("" + "\n");
			bw.write("config:" + "\n");
			bw.write("" + "\n");
			bw.write("	EggOnKill" + "\n");
			bw.write("		if true, killed rabbits will drop easter eggs." + "\n");
			bw.write("" + "\n");
			bw.write("	TreasureOnThrow" + "\n");
			bw.write("		if true, easter eggs drops treasures." + "\n");
			bw.write("" + "\n");
			bw.write("	Explosion" + "\n");
			bw.write("		onKill" + "\n");
			bw.write("		if true, rabbits can explode while killing." + "\n");
			bw.write("		Probability" + "\n");
			bw.write("		probability how often a rabbit will explode (easter egg will be dropped)" + "\n");
			bw.write("		Strength" + "\n");
			bw.write("		strength of explosion (will not destroy blocks) 3 = creeper, 4 = TnT" + "\n");
			bw.write("" + "\n");
			bw.write("	TreasureLimit" + "\n");
			bw.write("		when TreasureLimit > 0 there will be a limit for treasures for each person." + "\n");
			bw.write("" + "\n");
			bw.write("Treasure:" + "\n");
			bw.write("" + "\n");
			bw.write("	list your own treasures:" + "\n");
			bw.write("" + "\n");
			bw.write("	Parameter:" + "\n");
			bw.write("		head: will drop the players head who thrown the egg." + "\n");
			bw.write("		enchantment: will drop a enchantment book" + "\n");
			bw.write("		ITEM_NAME: will drop the item. (Spigot Material needed)" + "\n");
			bw.write("" + "\n");
			bw.write("	Parameter for each treasue:" + "\n");
			bw.write("		Probability: probability of drop chance, several drops are possible" + "\n");
			bw.write("		Data: data value of Material. Like wool:14 (red wool)" + "\n");
			bw.write("		CostumName: name your drop. (colors are possible)" + "\n");
			bw.write("		Lore: add a short discription to your drop. (colors are possible)" + "\n");
			bw.write("		Enchantment: several enchantments are possible" + "\n");
			bw.write("" + "\n");
			bw.write("Treasure Example:" + "\n");
			bw.write("" + "\n");
			bw.write("	drop a simple item" + "\n");
			bw.write("Treasure:" + "\n");
			bw.write("  Iron_Sword:         -> Item Material of drop" + "\n");
			bw.write("    Probability: 0.1  -> probability = 10%" + "\n");
			bw.write("" + "\n");
			bw.write("	drop a golden apple with costum name and lore" + "\n");
			bw.write("Treasure:" + "\n");
			bw.write("  Golden_Apple:" + "\n");
			bw.write("    Probability: 0.1" + "\n");
			bw.write("    Data: 1" + "\n");
			bw.write("    CostumName: '&aEaster Apple'" + "\n");
			bw.write("    Lore:" + "\n");
			bw.write("    - '&fThis is a'" + "\n");
			bw.write("    - '&espezial &6apple'" + "\n");
			bw.write("    - '&fof &aeaster'" + "\n");
			bw.write("" + "\n");
			bw.write("	drop an enchantment book with Mending" + "\n");
			bw.write("Treasure:" + "\n");
			bw.write("  Enchantment:" + "\n");
			bw.write("    Probability: 0.1" + "\n");
			bw.write("    Enchantment:" + "\n");
			bw.write("    - Mending         -> spigot Name of Enchantment is needed" + "\n");
			bw.write("" + "\n");
			bw.write("	 several enchantments are possible" + "\n");
			bw.write("Treasure:" + "\n");
			bw.write("  Enchantment:" + "\n");
			bw.write("    Probability: 0.1" + "\n");
			bw.write("    Enchantment:" + "\n");
			bw.write("    - Mending" + "\n");
			bw.write("    - Knockback:3     -> enchantment knockback 3. There are no limits" + "\n");
			bw.write("" + "\n");
			bw.write("	 several enchantment books are possible." + "\n");
			bw.write("		enchantment books musst contain 'enchantment'" + "\n");
			bw.write("		only enchantment books can be twice (or even more)" + "\n");
			bw.write("Treasure:" + "\n");
			bw.write("  Enchantment1:       -> Enchantment book 1" + "\n");
			bw.write("    Probability: 0.1" + "\n");
			bw.write("    Enchantment:" + "\n");
			bw.write("    - Mending" + "\n");
			bw.write("  Enchantment2:       -> Enchantment book 2" + "\n");
			bw.write("    Probability: 0.1" + "\n");
			bw.write("    Enchantment:" + "\n");
			bw.write("    - Knockback:3" + "\n");
			bw.write("    - Loot_Bonus_Blocks:5" + "\n");
			bw.write("" + "\n");
			bw.write("" + "\n");
			bw.write("players.yml" + "\n");
			bw.write("" + "\n");
			bw.write("when limit is aktiv there will be saved which player has how many treasures.");
			// The enchantment keys and Material names come from the running server, so the
			// appended lists match the server the file was written on.
			String enchants = "\n\nList of Enchantments:";
			for (final Enchantment enchantment : Enchantment.values())
				enchants += "\n	" + enchantment.getKey();
			bw.write(enchants);
			String materials = "\n\nList of Materials:";
			for (final Material material : Material.values())
				materials += "\n	" + material.name();
			bw.write(materials);
			// Closing the BufferedWriter flushes its buffer; without it the file could be left
			// incomplete.
			bw.close();
			fw.close();
			this.plugin.getLogger().info(MyString.FINISH_README.colored());
		} catch (final IOException e) {
			// A write failure is logged only, and the plugin carries on without a ReadMe.
			this.plugin.getLogger().info("could not save ReadMe.txt");
		}
	}

	private void checkReadMe() {
		final File file = new File("plugins/" + this.plugin.getName() + "/ReadMe.txt");
		// A missing file is left missing here; it is created by create().
		if (!file.exists()) return;
		try {
			final FileReader fr = new FileReader(file);
			final BufferedReader br = new BufferedReader(fr);
			String line = null;
			// Stops at the first line containing "version " in any case, which normally is the
			// header line written by createReadMe.
			while ((line = br.readLine()) != null)
				if (line.toLowerCase().contains("version ")) break;
			// The file is kept when no version line is found, or when the line equals "version "
			// plus the current plugin version, ignoring case. Any other version text leads to
			// regeneration.
			if ((line == null) || line.equalsIgnoreCase("version " + this.plugin.getDescription().getVersion())) {
				br.close();
				fr.close();
				return;
			}
			br.close();
			fr.close();
			// The reader is closed before deleting so the file is no longer held open;
			// createReadMe then writes a fresh copy, since the file no longer exists.
			file.delete();
			this.createReadMe();
		} catch (final IOException e) {
			// A read failure leaves the existing file untouched and is logged only.
			this.plugin.getLogger().info("could not load ReadMe.txt");
			return;
		}
	}
}
