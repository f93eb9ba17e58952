/*
 * Serves as the plugin's entry point: it builds the config, listener, command handler and player
 * store, loads their data and registers them with the server. Other classes reach these shared
 * instances through its getters.
 */
package de.brivazo.ostern;

import de.brivazo.ostern.data.CheckVersion;
import de.brivazo.ostern.data.MyString;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ostermain extends JavaPlugin {

	// values
	private OsterListener osterListener;
	private OsterCommand osterCommand;
	private OsterConfig config;
	private OsterPlayers osterPlayers;
	private CheckVersion checkVersion;
	

	@Override
	public void onEnable() {
		// -------------------------------------------------- LOAD UP FILES

		// log enable message
		getLogger().info(MyString.ENABLE.colored());

		// create config
		config = new OsterConfig(this);
		// The config is created and checked before any component is built, and it is loaded only
		// after all components exist.
		config.create();
		config.check();

		// init values
		osterListener = new OsterListener(this);
		osterCommand = new OsterCommand(this);
		osterPlayers = new OsterPlayers(this);
		checkVersion = new CheckVersion(this);


		// load data
		config.load();
		// Player data is loaded before the listener is registered, so events only reach it once
		// the data is in place.
		osterPlayers.loadPlayers();

		// -------------------------------------------------- SETUP EVENTS

		// register events
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(osterListener, this);

		// register commands
		this.getCommand("osterevent").setExecutor(osterCommand);
	}

	@Override
	public void onDisable() {
		// Writes player data out before the plugin shuts down.
		osterPlayers.savePlayers();
		getLogger().info(MyString.DISABLE.colored());
	}

	/**
	 *
	 * @return instance of OsterListener
	 */
	public OsterListener getTreasure() {
		// OsterTreasure reads the per-player drop cap through this getter.
		return osterListener;
	}

	/**
	 *
	 * @return instance of OsterPlayers
	 */
	public OsterPlayers getPlayer() {
		return osterPlayers;
	}

	public CheckVersion getVersion() {
		return checkVersion;
	}

	public void reload(){
		// Saves current player data first, so that what has been recorded is written out before
		// loadPlayers reads the data back in.
		osterPlayers.savePlayers();

		config.check();
		config.load();
		osterPlayers.loadPlayers();
	}
}
