/*
 * Drives the plugin end to end through console lines. Each test builds a Console, usually on a
 * fresh plugins/OsterEvent folder with an optional config.yml, then runs lines such as join, as,
 * kill, throw, tab and wait. It asserts on the printed text or on the files the plugin wrote.
 * Console.run first discards earlier output, so each assertion sees only what its own lines
 * printed, each after its echoed "> " line. Players get a UUID made from their name, which
 * Console.uuid recomputes, so a test can name a player either way.
 */
package de.brivazo.ostern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivazo.ostern.data.MyString;

import org.junit.jupiter.api.Test;

/**
 * One test for each job in JOBS.md, driven through the stand-in server's console.
 */
class JobsTest {

	@Test
	void enableWritesCheckedConfigAndReadMeLoadsTreasuresAndRegisters() throws Exception {
		Console c = Console.fresh();
		// Taken before any run, so it holds the whole enable log, including the treasure listing
		// checked below.
		String start = c.output();
		String config = Console.read("config.yml");
		assertTrue(config.startsWith("# OsterEvent - Config\nlang:\n"));
		assertTrue(config.contains("  RELOAD: '&aConfig neu geladen.'"));
		// The defaults: explosion on kill off, probability 0.5, strength 8, and a limit of 100
		// treasures.
		assertTrue(config.contains("config:\n  EggOnKill: true\n  TreasureOnThrow: true\n  Explosion:\n    OnKill: false\n    Probability: 0.5\n    Strength: 8\n  TreasureLimit: 100\n"));
		assertTrue(config.contains("  Enchantment2:\n    Probability: 0.1\n    Enchantment:\n    - Knockback:3\n    - fortune:5\n"));
		assertTrue(Console.read("ReadMe.txt").startsWith("OsterEvent\n\nVersion 1.2\n"));
		assertTrue(start.contains("[OsterEvent] Golden_Apple:1, Propability: 0.1, name: &aEaster Apple, lore: [&fThis is a, &espezial &6apple, &fof &aeaster]"));
		assertTrue(c.run("osterevent help").contains("OsterEvent-Help"));
		// Alice is the first player, so she stands at x 0; the egg from the rabbit beside her goes
		// into her empty main hand, its & colour code now a §.
		assertTrue(c.run("join Alice", "kill Alice").contains("[Alice] picks up 1 EGG name '§aOsterEvent'"));
	}

	@Test
	void configCheckResetsClampsAndRemovesOnEnable() throws Exception {
		// Each key is wrong in its own way: a word for a boolean, a probability above 1, a
		// negative strength, text for the limit, an unknown item and an unknown enchantment.
		Console c = Console.fresh("config:\n  EggOnKill: maybe\n  TreasureOnThrow: true\n  Explosion: {OnKill: true, Probability: 1.7, Strength: -3}\n"
				+ "  TreasureLimit: abc\nTreasure:\n  Stone: {Probability: 1}\n  Iron_Sword: {Probability: 1, Enchantment: [sharpness]}\n");
		String start = c.output();
		assertTrue(start.contains("ConfigError('Treasure.Stone') No Match with Items"));
		assertTrue(start.contains("Error CheckEnchantments 'sharpness' No Match with Enchantments"));
		// The unknown item is removed from the saved file, not only skipped.
		assertFalse(Console.read("config.yml").contains("Stone"));
		String info = c.run("osterevent info");
		// The corrections: maybe becomes false, abc the default 100, 1.7 is clamped to 1.0 and -3
		// to 0.
		assertTrue(info.contains("EggOnKill§6: §f§cfalse"));
		assertTrue(info.contains("MaxTreasures§6: §f100"));
		assertTrue(info.contains("Probability§6: §f1.0"));
		assertTrue(info.contains("Max Strength§6: §f0"));
	}

	@Test
	void editedMessageReplacesTheBuiltInOneOnEnableAndReload() throws Exception {
		// The help head is held in MyString beyond this Console, so its value before the test is
		// restored in finally for the tests after it.
		String original = MyString.HELP_HEAD.get();
		try {
			Console c = Console.fresh("lang:\n  HELP:\n    HEAD: '&dEier-Hilfe'\n");
			assertTrue(c.run("osterevent help").contains("[CONSOLE] §dEier-Hilfe\n"));
			Console.write("config.yml", Console.read("config.yml").replace("&dEier-Hilfe", "&dNeue Hilfe"));
			// Reload picks up the edited text without a new enable.
			assertTrue(c.run("osterevent reload", "osterevent help").contains("[CONSOLE] §dNeue Hilfe\n"));
		} finally {
			MyString.HELP_HEAD.set(original);
		}
	}

	@Test
	void readMeIsKeptForThisVersionAndRewrittenForAnother() throws Exception {
		// A ReadMe whose version line matches this plugin (1.2) keeps its own text; one for 1.1 is
		// rewritten with a History section, which is logged.
		Console.fresh();
		Console.write("ReadMe.txt", "OsterEvent\n\nVersion 1.2\nmine\n");
		// Enables again on the same folder, as a restart would.
		new Console();
		assertEquals("OsterEvent\n\nVersion 1.2\nmine\n", Console.read("ReadMe.txt"));
		Console.write("ReadMe.txt", "OsterEvent\n\nVersion 1.1\nold\n");
		assertTrue(new Console().output().contains("finished readme."));
		assertTrue(Console.read("ReadMe.txt").startsWith("OsterEvent\n\nVersion 1.2\n\nHistory:"));
	}

	@Test
	void helpForHelpAndForUnknownOrMissingSubcommands() throws Exception {
		Console c = Console.fresh();
		String help = c.run("osterevent help");
		assertTrue(help.contains("[CONSOLE] §a----<(§6OsterEvent-Help§a)>----\n[CONSOLE] §fHunt rabbits"));
		// Only the echoed command differs, so once help is swapped for foo in both, the outputs
		// must match: an unknown subcommand prints the full help.
		assertEquals(help.replace("help", "foo"), c.run("osterevent foo").replace("help", "foo"));
		assertTrue(c.run("osterevent").contains("OsterEvent-Help"));
		// For a player, the pointer to the command list carries a click action, printed in braces.
		assertTrue(c.run("join Ann osterEvent.help", "as Ann osterevent").contains("See all Commands §e(§6/osterevent cmd§e) {click: /osterevent commands}"));
	}

	@Test
	void commandsListsWhatTheSenderMayUseClickable() throws Exception {
		Console c = Console.fresh();
		// With osterEvent.command alone, Ann sees only the commands she may use; help is absent
		// because she lacks its node.
		String cmd = c.run("join Ann osterEvent.command", "as Ann osterevent cmd");
		assertTrue(cmd.contains("[Ann] §e/osterevent cmd §6- §fshows all commands {click: /osterevent commands}"));
		assertFalse(cmd.contains("osterevent help"));
		assertTrue(c.run("as Ann osterevent commands").contains("OsterEvent-Commands"));
		String all = c.run("osterevent commands");
		// The console holds every permission, and its lines carry no click action.
		assertTrue(all.contains("[CONSOLE] §e/osterevent info §6- §fzeigt Plugininfos\n"));
		assertTrue(all.contains("[CONSOLE] §e/osterevent setplayer [value] [uuid] §6- §fset treasures of a player\n"));
	}

	@Test
	void infoShowsVersionAndSettings() throws Exception {
		String info = Console.fresh().run("osterevent info");
		// Booleans are coloured green for true and red for false.
		assertTrue(info.contains("[CONSOLE] §eVersion§6: §f1.2\n[CONSOLE] §eEggOnKill§6: §f§atrue\n[CONSOLE] §eTresureOnThrow§6: §f§atrue\n"
				+ "[CONSOLE] §eMaxTreasures§6: §f100\n[CONSOLE] §eExplosion§6: §f§cfalse\n"));
	}

	@Test
	void treasuresShowMetaInAHoverOnlyForAdminOrExtend() throws Exception {
		Console c = Console.fresh(Console.GAME);
		String extended = c.run("join Ext osterEvent.treasures.extend", "as Ext osterevent treasures");
		// The extend node adds a hover with name, lore and enchantments; Iron_Sword, at
		// probability 0, is still listed.
		assertTrue(extended.contains("[Ext] §e  Golden_Apple: §f1.0 {hover: §eName§6: §f§aApple\n§eLore§6: §fa, b\n§eEnchantment§6:\n§fMending: 1}"));
		assertTrue(extended.contains("[Ext] §e  Iron_Sword: §f0.0\n"));
		assertTrue(c.run("join Plain osterEvent.treasures", "as Plain osterevent treasures").contains("[Plain] §e  Golden_Apple: §f1.0\n"));
	}

	@Test
	void reloadSavesCountsAndRechecksConfig() throws Exception {
		Console c = Console.fresh(Console.GAME);
		// The three GAME treasures with probability 1 drop on one throw, so Alice's count becomes
		// 3.
		c.run("join Alice osterEvent.egg", "kill Alice", "throw Alice");
		// The limit is edited on disk while the plugin runs; reload must save the counts, and -4
		// is clamped to 0.
		Console.write("config.yml", Console.read("config.yml").replace("TreasureLimit: 5", "TreasureLimit: -4"));
		assertTrue(c.run("osterevent reload").contains("[CONSOLE] §aConfig neu geladen."));
		assertTrue(Console.read("players.yml").contains(Console.uuid("Alice") + ":\n  name: Alice\n  value: 3\n"));
		assertTrue(Console.read("config.yml").contains("TreasureLimit: 0"));
		assertTrue(c.run("osterevent info").contains("MaxTreasures§6: §f0"));
	}

	@Test
	void playerShowsOwnCountOrAnothersByUuidOrName() throws Exception {
		Console c = Console.fresh(Console.GAME);
		c.run("join Alice osterEvent.egg osterEvent.player.show", "kill Alice", "throw Alice");
		// Without an argument the sender's own entry is shown, headed by its UUID.
		assertTrue(c.run("as Alice osterevent player").contains("OsterEvent-" + Console.uuid("Alice") + "§a)>----\n[Alice] §eTreasures§6: §f3\n"));
		// The lower-case name still finds Alice, and her UUID works too.
		assertTrue(c.run("osterevent player alice").contains("[CONSOLE] §eTreasures§6: §f3\n"));
		assertTrue(c.run("osterevent player " + Console.uuid("Alice")).contains("[CONSOLE] §eTreasures§6: §f3\n"));
		// With only osterEvent.player.show, naming a player, even herself, gets her the usage line
		// instead of a count.
		assertTrue(c.run("as Alice osterevent player alice").contains("[Alice] §e/osterevent player [uuid] §6- §fshow player treasures"));
	}

	@Test
	void setplayerSetsACountAndReportsBadInput() throws Exception {
		Console c = Console.fresh();
		c.run("join Bob osterEvent.player.set osterEvent.player.show");
		// Without a UUID the sender's own count is set.
		assertTrue(c.run("as Bob osterevent setplayer 4").contains("[Bob] §e" + Console.uuid("Bob") + " §ftreasures set to §e4"));
		assertTrue(c.run("as Bob osterevent player").contains("§eTreasures§6: §f4"));
		assertTrue(c.run("osterevent setplayer 9 " + Console.uuid("Bob")).contains("[CONSOLE] §e" + Console.uuid("Bob") + " §ftreasures set to §e9"));
		assertTrue(c.run("as Bob osterevent player").contains("§eTreasures§6: §f9"));
		assertTrue(c.run("osterevent setplayer nine Bob").contains("[CONSOLE] §enine §cis not a number"));
		// The console has no UUID of its own, so leaving the target out reports an empty one as
		// not valid.
		assertTrue(c.run("osterevent setplayer 9").contains("[CONSOLE] §e §cis not valid"));
	}

	@Test
	void rabbitKilledByABlowDropsTheEggAndExplodes() throws Exception {
		Console c = Console.fresh(Console.GAME);
		String kill = c.run("join Alice", "kill Alice");
		// The rabbit dies one block east of Alice, at 1.0,64.0,0.0; the power is only checked to
		// lie below the configured Strength of 5.
		assertTrue(kill.matches("(?s).*\\[world\\] explosion of power [0-4]\\.\\d+ at 1\\.0,64\\.0,0\\.0\n.*"));
		assertTrue(kill.contains("[world] dropped 1 EGG name '§aOsterEvent' at 1.0,64.0,0.0"));
	}

	@Test
	void thrownEasterEggDropsTreasuresUpToTheLimit() throws Exception {
		Console c = Console.fresh(Console.GAME);
		// The second egg is similar to the first and stacks in Alice's hand; the throw lands at x
		// 4.
		String first = c.run("join Alice osterEvent.egg", "kill Alice", "kill Alice", "throw Alice");
		assertTrue(first.contains("[Alice] hears BLOCK_NOTE_BLOCK_HARP\n[Alice] hears BLOCK_NOTE_BLOCK_PLING\n"));
		assertTrue(first.contains("[world] dropped 1 GOLDEN_APPLE data 1 name '§aApple' lore [a, b] enchantments {minecraft:mending=1} at 4.0,64.0,0.0"));
		assertTrue(first.contains("[world] dropped 1 ENCHANTED_BOOK stored enchantments {minecraft:knockback=3}"));
		assertTrue(first.contains("[world] dropped 1 PLAYER_HEAD name 'Alice's Head' owner Alice"));
		assertFalse(first.contains("IRON_SWORD"));
		assertTrue(c.run("osterevent player Alice").contains("§f3\n"));
		// At the limit of 5, the remaining egg's throw still sounds but drops nothing.
		c.run("osterevent setplayer 5 Alice");
		String atLimit = c.run("throw Alice");
		assertTrue(atLimit.contains("BLOCK_NOTE_BLOCK_PLING"));
		assertFalse(atLimit.contains("dropped"));
	}

	@Test
	void tabCompletesSubcommandsBySenderPermission() throws Exception {
		Console c = Console.fresh();
		c.run("join Pia osterEvent.player", "join Root osterEvent.admin");
		// The parent node osterEvent.player offers four subcommands, osterEvent.admin all seven,
		// in alphabetical order.
		assertTrue(c.run("tab Pia /osterevent ").contains("[Pia] completions [commands, help, player, treasures]"));
		assertTrue(c.run("tab Root /osterevent ").contains("[Root] completions [commands, help, info, player, reload, setplayer, treasures]"));
		// The prefix matches regardless of case.
		assertTrue(c.run("tab Root /osterevent S").contains("[Root] completions [setplayer]"));
		assertTrue(c.run("tab Pia /osterevent t").contains("[Pia] completions [treasures]"));
		// Only the first argument is completed.
		assertTrue(c.run("tab Pia /osterevent help x").contains("[Pia] completions []"));
	}

	@Test
	void versionCheckShowsNewVersionInInfoAndToAdminsAfterJoining() throws Exception {
		// The update address is a JVM-wide property, so finally clears it.
		Console.publish("1.3");
		try {
			Console c = Console.fresh();
			assertTrue(c.run("osterevent info").contains("[CONSOLE] §eVersion§6: §f1.2\n[CONSOLE] §4New Version avaible.\n"));
			// After 1199 ticks no one has been told yet.
			assertFalse(c.run("join Root osterEvent.admin", "join Pia osterEvent.player", "wait 1199").contains("New Version"));
			// The 1200th tick brings the notice, to Root with osterEvent.admin only.
			String due = c.run("wait 1");
			assertTrue(due.contains("[Root] §4New Version avaible."));
			assertFalse(due.contains("[Pia]"));
		} finally {
			System.clearProperty("osterevent.update.url");
		}
	}

	@Test
	void disableSavesCountsAndTheNextEnableLoadsThem() throws Exception {
		Console c = Console.fresh(Console.GAME);
		c.run("join Alice osterEvent.egg", "kill Alice", "throw Alice");
		c.server.disable();
		assertTrue(c.output().contains("Der Osterhase muss erst einmal neue Eier besorgen gehen."));
		// The file starts with its header, then each UUID key with name and value.
		assertTrue(Console.read("players.yml").startsWith("# OsterEvent - Players\n" + Console.uuid("Alice") + ":\n  name: Alice\n  value: 3\n"));
		// A Console built without fresh reuses the folder, so the new enable loads Alice's count.
		assertTrue(new Console().run("osterevent player Alice").contains("§eTreasures§6: §f3"));
	}

	@Test
	void withoutPermissionsEveryDoorStaysShut() throws Exception {
		Console c = Console.fresh(Console.GAME);
		c.run("join Nobody", "kill Nobody");
		// Without osterEvent.help nothing at all is printed, only the echo.
		assertEquals("> as Nobody osterevent help\n", c.run("as Nobody osterevent help"));
		for (String subcommand : new String[] { "cmd", "info", "treasures", "reload", "player", "setplayer 1" })
			assertTrue(c.run("as Nobody osterevent " + subcommand).endsWith("[Nobody] §cDu darfst diesen Befehl nicht ausführen. Sollte dir das falsch vorkommen, wende dich an das Server-Team\n"), subcommand);
		// Nobody holds the egg from the kill, but without osterEvent.egg the throw drops nothing.
		assertFalse(c.run("throw Nobody").contains("dropped"));
		assertTrue(c.run("tab Nobody /osterevent ").contains("[Nobody] completions []"));
	}
}
