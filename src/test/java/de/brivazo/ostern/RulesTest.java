/*
 * Checks the edge cases the job tests rest on: how bad config values fall back or are clamped, how
 * malformed treasure and enchantment entries are logged and skipped, what a limit of zero means,
 * which kills and throws may drop anything, how each permission node maps to one subcommand, and
 * when the version check stays silent. Most tests drive the Console as the job tests do; two fire
 * an EntityDeathEvent or set an egg in the hand directly, cases no console line produces.
 */
package de.brivazo.ostern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The rules and error paths the jobs rest on.
 */
class RulesTest {

	@Test
	void configCheckFallsBackToDefaultsForTextAndClampsNegativeLimit() throws Exception {
		// Text where a boolean or number belongs falls back to its default: 'no' to false, often
		// to 0.5, strong to 8; -1 is clamped to 0.
		String start = Console.fresh("config:\n  EggOnKill: true\n  TreasureOnThrow: 'no'\n  Explosion: {OnKill: false, Probability: often, Strength: strong}\n  TreasureLimit: -1\n").output();
		String config = Console.read("config.yml");
		assertTrue(config.contains("  TreasureOnThrow: false\n  Explosion:\n    OnKill: false\n    Probability: 0.5\n    Strength: 8\n  TreasureLimit: 0\n"));
		assertTrue(start.contains("OsterEvent: ConfigError ('Explosion.Strength'), 'strong' set to '8'."));
		assertTrue(start.contains("OsterEvent: ConfigError ('TreasureLimit'), '-1' set to '0'."));
	}

	@Test
	void defaultTreasuresOnlyWhenTheConfigHasNone() throws Exception {
		// A config with its own Treasure section gets no defaults added, so Head is the only
		// treasure listed.
		Console c = Console.fresh("Treasure:\n  Head: {Probability: 1}\n");
		assertFalse(Console.read("config.yml").contains("Iron_Sword"));
		assertTrue(c.run("osterevent treasures").endsWith("----\n[CONSOLE] §e  Head: §f1.0\n"));
	}

	@Test
	void treasureEntriesWithoutProbabilityOrWithBadEnchantmentsAreReported() throws Exception {
		// One entry without Probability, and four enchantment forms: a bare name, a level that is
		// not a number, too many parts and an unknown name.
		Console c = Console.fresh("Treasure:\n  Iron_Sword: {Data: 2}\n  Enchantment1: {Probability: 1, Enchantment: [mending, 'Knockback:x', 'a:b:c', 'sharpness:2']}\n");
		String start = c.output();
		assertTrue(start.contains("[OsterEvent] §eIron_Sword §chas no Probability. Will ignore this item"));
		assertTrue(start.contains("OsterEvent: Error CheckEnchantments 'x' not a number"));
		assertTrue(start.contains("[OsterEvent] §ex §cis not a number"));
		assertTrue(start.contains("[OsterEvent] §ea:b:c §cis not correct. Will ignore this Enchantment for §eEnchantment1"));
		assertTrue(start.contains("[OsterEvent] §esharpness §cis no Enchantment. Will ignore this Enchantment for §eEnchantment1"));
		String drop = c.run("join Alice osterEvent.egg", "kill Alice", "throw Alice");
		assertTrue(drop.contains("[world] dropped 1 ENCHANTED_BOOK stored enchantments {"));
		// The bad level still yields knockback at level 1, and the bare mending gets level 1.
		assertTrue(drop.contains("minecraft:knockback=1") && drop.contains("minecraft:mending=1"));
		assertFalse(drop.contains("IRON_SWORD"));
	}

	@Test
	void treasureLimitZeroDropsWithoutLimitAndKeepsNoCounts() throws Exception {
		// A limit of 0 means no limit: player and setplayer refuse, and no counts are kept.
		Console c = Console.fresh(Console.GAME.replace("TreasureLimit: 5", "TreasureLimit: 0"));
		assertTrue(c.run("osterevent player Alice").contains("[CONSOLE] §cTreasures are not limited"));
		assertTrue(c.run("osterevent setplayer 1 Alice").contains("[CONSOLE] §cTreasures are not limited"));
		String throwThrice = c.run("join Alice osterEvent.egg", "kill Alice", "kill Alice", "kill Alice", "throw Alice", "throw Alice", "throw Alice");
		// Three throws of the three stacked eggs drop three heads, so splitting on PLAYER_HEAD
		// gives 4 parts.
		assertEquals(4, throwThrice.split("PLAYER_HEAD").length);
		c.server.disable();
		// With no counts, disable writes no players.yml.
		assertNull(Console.read("players.yml"));
	}

	@Test
	void setplayerByNameNeedsAKnownNameAndANamelessEntryBreaksNoLookup() throws Exception {
		Console c = Console.fresh();
		// No player joined with this UUID, so its entry has no name.
		String uuid = "00000000-0000-0000-0000-00000000000b";
		assertTrue(c.run("osterevent setplayer 3 " + uuid).contains("treasures set to §e3"));
		// The unknown name is not valid for player and finds no match for setplayer; neither
		// lookup fails on the nameless entry.
		assertTrue(c.run("osterevent player Bob").contains("[CONSOLE] §eBob §cis not valid"));
		assertTrue(c.run("osterevent setplayer 2 Bob").contains("[CONSOLE] §cno player match §f(§eBob§f)"));
		assertTrue(c.run("osterevent player " + uuid).contains("§eTreasures§6: §f3"));
	}

	@Test
	void onlyARabbitKilledByABlowWithEggOnKillDropsAndExplodesByProbability() throws Exception {
		// Explosion probability 0 stops the explosion but not the egg.
		Console c = Console.fresh(Console.GAME.replace("Probability: 1, Strength", "Probability: 0, Strength"));
		String kill = c.run("join Alice", "kill Alice");
		assertTrue(kill.contains("dropped 1 EGG"));
		assertFalse(kill.contains("explosion"));
		// A rabbit killed by a projectile: the death event is fired directly and nothing drops.
		Entity shot = new Entity(EntityType.RABBIT, new Location(new World(), 0, 64, 0));
		shot.setLastDamageCause(new EntityDamageEvent(EntityDamageEvent.DamageCause.PROJECTILE));
		c.server.getPluginManager().callEvent(new EntityDeathEvent(shot));
		assertFalse(c.output().contains("dropped"));
		// With EggOnKill off after reload, even a blow drops nothing.
		Console.write("config.yml", Console.read("config.yml").replace("EggOnKill: true", "EggOnKill: false"));
		assertFalse(c.run("osterevent reload", "kill Alice").contains("dropped"));
	}

	@Test
	void onlyATaggedEggWithTreasureOnThrowDropsTreasure() throws Exception {
		Console c = Console.fresh(Console.GAME);
		c.run("join Alice osterEvent.egg");
		// A plain egg set in the hand lacks the tag a kill's egg has, so its throw sounds but
		// drops nothing.
		c.server.getPlayer("Alice").getInventory().setItemInMainHand(new ItemStack(Material.EGG));
		String plain = c.run("throw Alice");
		assertTrue(plain.contains("BLOCK_NOTE_BLOCK_PLING"));
		assertFalse(plain.contains("dropped"));
		Console.write("config.yml", Console.read("config.yml").replace("TreasureOnThrow: true", "TreasureOnThrow: false"));
		// With TreasureOnThrow off, even the tagged egg from a kill only sounds.
		String off = c.run("osterevent reload", "kill Alice", "throw Alice");
		assertTrue(off.contains("BLOCK_NOTE_BLOCK_PLING"));
		assertFalse(off.contains("GOLDEN_APPLE"));
	}

	@Test
	void commandsAndCompletionsFollowEachNode() throws Exception {
		Console c = Console.fresh();
		// Each node grants its own subcommand: Ivy sees only info in the list, while Tre is
		// refused cmd yet may see treasures.
		c.run("join Ivy osterEvent.info", "join Tre osterEvent.treasures");
		assertTrue(c.run("as Ivy osterevent cmd").endsWith("----\n[Ivy] §e/osterevent info §6- §fzeigt Plugininfos {click: /osterevent info}\n"));
		assertTrue(c.run("as Tre osterevent cmd").contains("[Tre] §cDu darfst"));
		assertTrue(c.run("as Tre osterevent treasures").contains("OsterEvent-Dropps"));
		assertTrue(c.run("tab Ivy /osterevent ").contains("[Ivy] completions [info]"));
		assertTrue(c.run("tab Tre /osterevent ").contains("[Tre] completions [treasures]"));
	}

	@Test
	void versionCheckShowsNothingForTheSameVersionOrWithoutAReadableAddress() throws Exception {
		File latest = Console.publish("1.2");
		try {
			// A published version equal to the plugin's shows no notice.
			assertFalse(Console.fresh().run("osterevent info").contains("New Version"));
			// Deleting the file keeps the address but makes it unreadable, which is logged.
			latest.delete();
			Console c = Console.fresh();
			assertTrue(c.output().contains("[OsterEvent] Version not checked: could not read " + latest.toURI()));
			assertFalse(c.run("osterevent info").contains("New Version"));
		} finally {
			System.clearProperty("osterevent.update.url");
		}
		// With the property cleared, the check logs that no address is set.
		assertTrue(Console.fresh().output().contains("[OsterEvent] Version not checked: no update address (osterevent.update.url) set."));
	}
}
