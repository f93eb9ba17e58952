// Stand-in for the Bukkit/Spigot server API (not the real server): a plugin with its description, commands, log and
// config.yml in plugins/<name>/ under the working folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	/** Called by the server once, before onEnable: the log lines are printed by the server as [NAME] line. */
	public final void init(final Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for (String name : description.getCommands())
			commands.put(name.toLowerCase(), new Command());
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				server.print("[" + getName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The command declared in plugin.yml, or null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml again; defaults added before are gone. */
	public void reloadConfig() {
		// Bukkit also reads the jar's config.yml as defaults; none are taken here.
		config = YamlConfiguration.loadConfiguration(configFile());
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			logger.severe("Could not save " + configFile() + ": " + e);
		}
	}

	private File configFile() {
		return new File("plugins/" + getName(), "config.yml");
	}
}
