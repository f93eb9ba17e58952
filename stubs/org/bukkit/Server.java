// Stand-in for the Minecraft server and its Bukkit/Spigot API (not the real server): a console that loads one plugin
// and drives it, one action a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Actions: "COMMAND ARGS" as the console (a leading / is optional), "join NAME [PERMISSION...]",
 * "as NAME COMMAND ARGS", "kill NAME", "throw NAME", "tab NAME BUFFER", "wait TICKS" and "stop".
 */
public class Server {

	private final PrintStream out;
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<>();
	private JavaPlugin plugin;

	/** The console holds every permission. */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[CONSOLE] " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.run(line));
		server.disable();
	}

	public void print(String line) {
		out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Reads plugin.yml, creates the main class and enables it. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		// onLoad is never called here. A real server calls it before onEnable.
		plugin.onEnable();
	}

	public void disable() {
		// Only calls onDisable. A real server also cancels the plugin's scheduled tasks and
		// unregisters its listeners.
		plugin.onDisable();
	}

	/** Runs one action; false for stop. What goes wrong is printed, and the console goes on. */
	public boolean run(String line) {
		print("> " + line);
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				join(words[1], Arrays.copyOfRange(words, 2, words.length));
				break;
			case "as":
				dispatch(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "kill":
				kill(getPlayer(words[1]));
				break;
			case "throw":
				throwEgg(getPlayer(words[1]));
				break;
			case "tab":
				tab(getPlayer(words[1]), line.replaceFirst("^\\s*tab\\s+\\S+\\s", ""));
				break;
			case "wait":
				scheduler.tick(Long.parseLong(words[1]));
				break;
			default:
				dispatch(console, words);
			}
		} catch (RuntimeException e) {
			print("error: " + e);
		}
		return true;
	}

	/** The player who joined under that name. */
	public Player getPlayer(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException("no player " + name);
		return players.get(name);
	}

	/** Each player stands 10 blocks from the one before; the same name always has the same UUID. */
	private void join(String name, String[] permissions) {
		if (players.containsKey(name)) players.get(name).remove();
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		Player player = new Player(name, uuid, new Location(world, 10 * players.size(), 64, 0), permissions);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		Command command = plugin.getCommand(label);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: " + label);
			return;
		}
		// No plugin.yml permission is checked, and the result is dropped. A real server tests the
		// permission and shows the usage when onCommand returns false.
		command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
	}

	/** A rabbit beside the player dies by the player's blow; what drops goes into the player's main hand. */
	private void kill(Player player) {
		Location at = player.getLocation();
		Entity rabbit = new Entity(EntityType.RABBIT, new Location(world, at.getX() + 1, at.getY(), at.getZ()));
		rabbit.setLastDamageCause(new EntityDamageEvent(EntityDamageEvent.DamageCause.ENTITY_ATTACK));
		int before = world.getDropped().size();
		pluginManager.callEvent(new EntityDeathEvent(rabbit));
		rabbit.remove();
		// Only the main hand takes items, while a real player fills any free inventory slot.
		for (ItemStack item : world.getDropped().subList(before, world.getDropped().size())) {
			ItemStack hand = player.getInventory().getItemInMainHand();
			if (hand == null) {
				player.getInventory().setItemInMainHand(item);
			} else if (hand.isSimilar(item)) {
				hand.setAmount(hand.getAmount() + item.getAmount());
			} else {
				continue;
			}
			print("[" + player.getName() + "] picks up " + item);
		}
	}

	/** One egg from the main hand is launched at the player's place and lands 4 blocks away. */
	private void throwEgg(Player player) {
		ItemStack hand = player.getInventory().getItemInMainHand();
		if (hand == null || hand.getType() != Material.EGG) throw new IllegalStateException(player.getName() + " has no egg in the main hand");
		Location at = player.getLocation();
		Egg egg = new Egg(at);
		pluginManager.callEvent(new ProjectileLaunchEvent(egg));
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() == 0) player.getInventory().setItemInMainHand(null);
		egg.teleport(new Location(world, at.getX() + 4, at.getY(), at.getZ()));
		try {
			pluginManager.callEvent(new PlayerEggThrowEvent(player, egg));
		} finally {
			egg.remove();
		}
	}

	private void tab(Player player, String buffer) {
		List<String> completions = new ArrayList<>();
		pluginManager.callEvent(new TabCompleteEvent(player, buffer, completions));
		print("[" + player.getName() + "] completions " + completions);
	}
}
