/*
 * Handles the server events of the egg event. A melee-killed rabbit drops a named egg; a thrown
 * named egg is tagged at launch and passed to the inherited Treasure routine when it lands; an
 * admin gets a delayed notice on join. The flags egg, tresure and explosion start false, so
 * nothing drops, no treasure is given and nothing explodes until their setters are called.
 * beforeEgg must tag the projectile before onEgg can see the OsterEvent metadata. onTab suggests
 * /osterevent subcommands filtered by permission.
 */
package de.brivazo.ostern;

import de.brivazo.ostern.data.MyPermissions;
import de.brivazo.ostern.data.MyString;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class OsterListener extends OsterTreasure implements Listener {

	private ostermain plugin;
	private boolean tresure;
	private boolean egg;
	private boolean explosion;
	private int maxEggs = 10;
	private int maxExplosion = 8;
	private double explosionProb = 0.5;

	public OsterListener(ostermain plugin) {
		super(plugin);
		this.plugin = plugin;
	}

	public boolean getEgg() {
		return egg;
	}

	public boolean getTreasure() {
		return tresure;
	}

	public boolean getExplosion() {
		return explosion;
	}

	public int getMaxEgg() {
		return maxEggs;
	}

	public int getMaxExplosion() {
		return maxExplosion;
	}

	public double getExplosionProb() {
		return explosionProb;
	}

	public void setEgg(boolean egg) {
		this.egg = egg;
	}

	public void setTresure(boolean tresure) {
		this.tresure = tresure;
	}

	public void setExplosion(boolean explosion) {
		this.explosion = explosion;
	}

	public void setMaxEggs(int maxEggs) {
		this.maxEggs = maxEggs;
	}

	public void setMaxExplosion(int maxExplosion) {
		this.maxExplosion = maxExplosion;
	}

	public void setExplosionProb(double explosionProb) {
		this.explosionProb = explosionProb;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer().hasPermission(MyPermissions.ADMIN.get()) && plugin.getVersion().getLatestVersion()) {
			// 1200 ticks is about one minute at the normal 20 ticks per second.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					e.getPlayer().sendMessage(MyString.INFO_NEW_VERSION.colored());
				}
			}, 1200);
		}
	}

	@EventHandler
	public void onKill(EntityDeathEvent e) {
		// Only melee kills of rabbits count; a rabbit with no recorded last damage cause drops
		// nothing.
		if (egg && e.getEntityType().equals(EntityType.RABBIT) && e.getEntity().getLastDamageCause() != null && e.getEntity().getLastDamageCause().getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
			// Math.random() lies in [0,1), so with explosionProb 0.5 about half of these kills
			// explode. The power is a random value in [0, maxExplosion), for example 0.25 * 8 =
			// 2.0. The two false arguments mean no fire and no broken blocks.
			if (explosion && Math.random() < explosionProb) {
				e.getEntity().getWorld().createExplosion(e.getEntity().getLocation().getX(), e.getEntity().getLocation().getY(), e.getEntity().getLocation().getZ(), (float) (Math.random() * maxExplosion), false, false);
			}
			ItemStack item = new ItemStack(Material.EGG);
			ItemMeta meta = item.getItemMeta();
			// This name must match the string beforeEgg compares against, or eggs thrown later are
			// never tagged.
			meta.setDisplayName("§aOsterEvent");
			item.setItemMeta(meta);
			e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), item);
		}
	}

	@EventHandler
	public void onEgg(PlayerEggThrowEvent e) {
		// Both sounds play for every thrown egg, before the treasure flag or any permission is
		// checked.
		e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 1, 1);
		e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
		if (tresure) {
			if (e.getPlayer().hasPermission(MyPermissions.ADMIN.get()) || e.getPlayer().hasPermission(MyPermissions.PLAYER.get()) || e.getPlayer().hasPermission(MyPermissions.EGG_THROW.get())) {
				Egg egg = e.getEgg();
				// Only an egg tagged by beforeEgg carries this key, and its value is the thrower's
				// name.
				if (egg.hasMetadata("OsterEvent")) {
					Treasure(egg.getLocation(), egg.getMetadata("OsterEvent"), e.getPlayer().getUniqueId().toString(), e.getPlayer().getName());
				}
			}
		}
	}

	@EventHandler
	public void beforeEgg(ProjectileLaunchEvent e) {
		if (e.getEntityType().equals(EntityType.EGG)) {
			// The thrower is found by searching within 0.2 blocks of the new projectile. If any
			// other entity is that close, the size is not 1 and the egg stays untagged.
			List<Entity> players = e.getEntity().getNearbyEntities(0.2, 0.2, 0.2);
			if (players != null) {
				if (players.size() == 1 && players.get(0) instanceof Player) {
					Player p = (Player) players.get(0);

					ItemStack item = p.getInventory().getItemInMainHand();
					// The main hand is checked first. So when the main hand holds something other
					// than air, an egg thrown from the off hand is judged by the main-hand item.
					if (item == null || item.getType().equals(Material.AIR)) {
						item = p.getInventory().getItemInOffHand();
					}
					ItemMeta meta = item.getItemMeta();
					if (meta.getDisplayName() != null && meta.getDisplayName().equalsIgnoreCase("§aOsterEvent")) {
						e.getEntity().setMetadata("OsterEvent", new FixedMetadataValue(plugin, p.getName()));
					}
				}
			}
		}
	}

	@EventHandler
	public void onTab(TabCompleteEvent e) {
		// Because the prefix ends in a space, the bare command with no space gets no suggestions
		// from here.
		if (e.getBuffer().toLowerCase().startsWith("/osterevent ")) {
			// String.split drops trailing empty pieces. So "/osterevent " gives one piece and
			// lists every permitted subcommand, while "/osterevent re" gives two and completes by
			// first letter. Three or more pieces leave the completions unchanged.
			String[] message = e.getBuffer().split(" ");
			CommandSender cs = e.getSender();
			List<String> completions = e.getCompletions();
			if (message.length == 1) {
				completions.clear();
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.COMMAND.get())) completions.add("commands");
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.HELP.get())) completions.add("help");
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.INFO.get())) completions.add("info");
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW_ALL.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW.get())) completions.add("player");
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.RELOAD.get())) completions.add("reload");
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER_SET.get())) completions.add("setplayer");
				if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.TREASURE_EXTEND.get()) || cs.hasPermission(MyPermissions.TREASURE.get())) completions.add("treasures");
			} else if (message.length == 2) {
				completions.clear();
				// without the permission a case falls through to the next suggestion
				switch (message[1].substring(0, 1).toLowerCase()) {
				case "c":
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.COMMAND.get())) {
						completions.add("commands");
						return;
					}
				case "h":
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.HELP.get())) {
						completions.add("help");
						return;
					}
				case "i":
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.INFO.get())) {
						completions.add("info");
						return;
					}
				case "p":
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW_ALL.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW.get())) {
						completions.add("player");
						return;
					}
				case "r":
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.RELOAD.get())) {
						completions.add("reload");
						return;
					}
				case "s":
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER_SET.get())) {
						completions.add("setplayer");
						return;
					}
				case "t":
					// The last case returns whether or not a suggestion was added, so nothing
					// falls into default.
					if (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.TREASURE_EXTEND.get()) || cs.hasPermission(MyPermissions.TREASURE.get())) completions.add("treasures");
					return;
				default:
					return;
				}
			}
		}
	}
}
