package de.brivazo.ostern;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Server;

/**
 * The stand-in server with this plugin, started in the test's working folder as the console starts
 * it; what it prints, the plugin's log and System.err included, is kept.
 */
class Console {

	/** Everything on, every treasure but Iron_Sword always dropping, a limit of 5. */
	static final String GAME = "config:\n  EggOnKill: true\n  TreasureOnThrow: true\n"
			+ "  Explosion: {OnKill: true, Probability: 1, Strength: 5}\n  TreasureLimit: 5\n"
			+ "Treasure:\n  Golden_Apple: {Probability: 1, Data: 1, CostumName: '&aApple', Lore: [a, b], Enchantment: [Mending]}\n"
			+ "  Enchantment1: {Probability: 1, Enchantment: ['Knockback:3']}\n  Head: {Probability: 1}\n  Iron_Sword: {Probability: 0}\n";

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final Server server;
	private int mark = 0;

	/** Starts on the plugins/ folder as it is. */
	Console() throws Exception {
		PrintStream out = new PrintStream(bytes, true, "UTF-8");
		// System.err writes into the same buffer, so output() also shows config errors the plugin
		// prints there.
		System.setErr(out);
		server = new Server(out);
		// The test class loader must find plugin.yml and the plugin's main class.
		server.load(getClass().getClassLoader());
	}

	/** Starts on a new plugins/ folder, with this config.yml if one is given. */
	static Console fresh(String... config) throws Exception {
		// Deletes the whole folder recursively, so no config, ReadMe or counts from an earlier
		// test carry over.
		delete(new File("plugins"));
		if (config.length > 0) write("config.yml", config[0]);
		return new Console();
	}

	/** What was printed since the last call, starting with the enable. */
	String output() throws UnsupportedEncodingException {
		String all = bytes.toString("UTF-8");
		// mark is a char index into the decoded text, so each call returns only what was added
		// since the previous call.
		String output = all.substring(mark);
		mark = all.length();
		return output;
	}

	/** Runs the console lines and returns what they printed. */
	String run(String... lines) throws UnsupportedEncodingException {
		// Earlier output is discarded first, so the result holds only what these lines printed.
		output();
		for (String line : lines)
			server.run(line);
		return output();
	}

	static String uuid(String name) {
		// This is the same name-based UUID the server stub gives a joining player, so tests can
		// predict keys in players.yml.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	/** Publishes that version at the update address that the version check reads. */
	static File publish(String version) throws IOException {
		File latest = File.createTempFile("latest", ".txt");
		Files.write(latest.toPath(), (version + "\n").getBytes(StandardCharsets.UTF_8));
		// The property applies to the whole JVM. Callers must clear it, or every later console
		// checks this file too.
		System.setProperty("osterevent.update.url", latest.toURI().toString());
		return latest;
	}

	static String read(String file) throws IOException {
		File path = new File("plugins/OsterEvent", file);
		// null for a missing file lets tests assert that the file was never written.
		return path.exists() ? new String(Files.readAllBytes(path.toPath()), StandardCharsets.UTF_8) : null;
	}

	static void write(String file, String text) throws IOException {
		new File("plugins/OsterEvent").mkdirs();
		Files.write(new File("plugins/OsterEvent", file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) for (File child : files)
			delete(child);
		file.delete();
	}
}
