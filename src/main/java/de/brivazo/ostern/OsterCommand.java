/*
 * Routes the subcommands of one chat command to handlers that check the sender's permissions and
 * then reply with colored MyString templates. onCommand lowercases the first argument and
 * dispatches on it. A missing or unknown subcommand falls back to the help text. Handlers reach
 * treasure settings, per-player counts keyed by UUID string, the version check and reload through
 * the plugin reference given at construction. Placeholders such as -value- or -uuid- in templates
 * are filled by plain String.replace.
 */
package de.brivazo.ostern;

import de.brivazo.ostern.data.MyPermissions;
import de.brivazo.ostern.data.MyString;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OsterCommand implements CommandExecutor
{
	/**
	 * Set once by the constructor. Every handler except help and commands reads plugin state
	 * through it.
	 */
	private ostermain plugin = null;
	
	public OsterCommand(ostermain plugin)
	{
		this.plugin = plugin;
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's registered usage text; bad input
	 * is answered by the handlers or by help instead.
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args)
	{
		if(args.length >= 1)
		{
			// Lowercasing makes matching case-insensitive, so "INFO" runs pluginInfo. "cmd" falls
			// through to the "commands" case.
			switch(args[0].toLowerCase())
			{
				case "help":		this.help(cs);				return true;
				case "cmd":
				case "commands":	this.commands(cs);			return true;
				case "info":		this.pluginInfo(cs);		return true;
				case "treasures":	this.treasures(cs);			return true;
				case "reload":		this.setReload(cs);			return true;
				case "player":		this.showPlayer(cs, args);	return true;
				case "setplayer":	this.setPlayer(cs, args);	return true;
			}
			// Reached only when no case matched, because every case returns.
			this.help(cs);
		}
		else
			this.help(cs);

		return true;
	}
	
	private void help(CommandSender cs)
	{
		// Unlike the other handlers, help sends nothing at all to a sender without these
		// permissions.
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.HELP.get()))
		{
			cs.sendMessage(MyString.HELP_HEAD.colored());
			MyString.sendCommand(cs, MyString.HELP_BODY.colored(), "/osterevent commands");
		}
	}
	
	private void commands(CommandSender cs)
	{
		// This outer gate covers only six permissions. A sender holding just TREASURE or
		// PLAYER_SET gets NOPERMISSION here even though an inner line would match them.
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.HELP.get()) || cs.hasPermission(MyPermissions.COMMAND.get()) || cs.hasPermission(MyPermissions.INFO.get()) || cs.hasPermission(MyPermissions.RELOAD.get()))
		{
			cs.sendMessage(MyString.COMMANDS_HEAD.colored());
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.HELP.get()))
				MyString.sendCommand(cs, MyString.COMMANDS_HELP.colored(), "/osterevent help");
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.COMMAND.get()))
				MyString.sendCommand(cs, MyString.COMMANDS_COMMAND.colored(), "/osterevent commands");
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.INFO.get()))
				MyString.sendCommand(cs, MyString.COMMANDS_INFO.colored(), "/osterevent info");
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.RELOAD.get()))
				MyString.sendCommand(cs, MyString.COMMANDS_RELOAD.colored(), "/osterevent reload");
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.TREASURE_EXTEND.get()) || cs.hasPermission(MyPermissions.TREASURE.get()))
				MyString.sendCommand(cs, MyString.COMMANDS_TREASURES.colored(), "/osterevent treasures");
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW_ALL.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW.get()))
				MyString.sendCommand(cs, MyString.COMMANDS_PLAYER.colored(), "/osterevent player");
			// Uses sendMessage rather than sendCommand, so no command string is attached to this
			// line.
			if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER_SET.get()))
				cs.sendMessage(MyString.COMMANDS_SETPLAYER.colored());
		}
		else
			cs.sendMessage(MyString.NOPERMISSION.colored());
	}
	
	private void pluginInfo(CommandSender cs)
	{
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.INFO.get()))
		{
			cs.sendMessage(MyString.INFO_HEAD.colored());
			cs.sendMessage(MyString.INFO_VERSION.colored().replace("-version-", plugin.getDescription().getVersion()));
			// A true result from the version object adds the new-version notice under the current
			// version.
			if(plugin.getVersion().getLatestVersion())
				cs.sendMessage(MyString.INFO_NEW_VERSION.colored());
			cs.sendMessage(MyString.INFO_EGG.colored().replace("-boolean-", MyString.colored(plugin.getTreasure().getEgg())));
			cs.sendMessage(MyString.INFO_TREASURE.colored().replace("-boolean-", MyString.colored(plugin.getTreasure().getTreasure())));
			cs.sendMessage(MyString.INFO_MAX.colored().replace("-value-", Integer.toString(plugin.getTreasure().getMaxEgg())));
			cs.sendMessage(MyString.INFO_EXPLOSION_INFO.colored().replace("-boolean-", MyString.colored(plugin.getTreasure().getExplosion())));
			// Probability and maximum are listed only while explosions are enabled.
			if(plugin.getTreasure().getExplosion())
			{
				cs.sendMessage(MyString.INFO_EXPLOSION_PROBABILITY.colored().replace("-value-", Double.toString(plugin.getTreasure().getExplosionProb())));
				cs.sendMessage(MyString.INFO_EXPLOSION_MAX.colored().replace("-value-", Integer.toString(plugin.getTreasure().getMaxExplosion())));
			}
		}
		else
			cs.sendMessage(MyString.NOPERMISSION.colored());
	}

	private void treasures(CommandSender cs)
	{
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.TREASURE_EXTEND.get()) || cs.hasPermission(MyPermissions.TREASURE.get()))
		{
			cs.sendMessage(MyString.TREASURE_HEAD.colored());
			// HashMap iteration order is unspecified, so the listing order can differ between
			// calls.
			HashMap<String, OsterEgg> treasures = plugin.getTreasure().getTreasureList();
			Iterator<String> i = treasures.keySet().iterator();
			while(i.hasNext())
			{
				String key = i.next();
				OsterEgg egg = treasures.get(key);
				// Admins and TREASURE_EXTEND holders get the metadata hover; others see the same
				// line without it. For eggs without meta, getEggHover returns null, and that null
				// is passed on to sendHover.
				if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.TREASURE_EXTEND.get()))
					MyString.sendHover(cs, MyString.TREASURE_BODY.colored().replace("-key-", key).replace("-value-", Double.toString(egg.getW())), getEggHover(egg));
				else
					cs.sendMessage(MyString.TREASURE_BODY.colored().replace("-key-", key).replace("-value-", Double.toString(egg.getW())));
			}
		}
		else
			cs.sendMessage(MyString.NOPERMISSION.colored());
	}
	
	/**
	 * Builds up to three hover lines: name, then lore, then enchantments. Lore ["a","b"] becomes
	 * "a, b", and enchantments {X=2} become "X: 2". Returns null without meta, and "" when meta
	 * exists but all three parts are empty.
	 */
	private String getEggHover(OsterEgg egg)
	{
		String name = "", lore = "", enchantment = "", hover = "";
		
		if(egg.hasMeta())
		{
			if(egg.hasCostumName())
				name = egg.getCostumName();
			if(egg.hasLore())
				for(String args : egg.getLore())
				{
					if(lore.length() > 0)
						lore += ", ";
					lore += args;
				}
			if(egg.hasEnchantment())
			{
				HashMap<String, Integer> enchantments = egg.getEnchantments();
				Iterator<String> i = enchantments.keySet().iterator();
				while(i.hasNext())
				{
					String key = i.next();
					if(enchantment.length() > 0)
						enchantment += ", ";
					enchantment += key + ": " + enchantments.get(key);
				}
			}
			
			if(name.length() > 0)
			{
				// The length checks place "\n" only between lines that are present, never leading.
				if(hover.length() > 0)
					hover += "\n";
				hover += MyString.TREASURE_NAME.colored().replace("-name-", name);
			}
			if(lore.length() > 0)
			{
				if(hover.length() > 0)
					hover += "\n";
				hover += MyString.TREASURE_LORE.colored().replace("-lore-", lore);
			}
			if(enchantment.length() > 0)
			{
				if(hover.length() > 0)
					hover += "\n";
				hover += MyString.TREASURE_ENCHANTMENT.colored().replace("-enchantment-",  enchantment);
			}
			return hover;
		}
		else
			return null;
	}
	
	/**
	 * With no extra argument, a player sender sees their own count. One extra argument, requiring
	 * ADMIN or PLAYER_SHOW_ALL, looks up that string as a UUID. Any other shape, such as console
	 * with no argument or three or more arguments, gets the COMMANDS_PLAYER usage line.
	 */
	private void showPlayer(CommandSender cs, String[] args)
	{
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW_ALL.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW.get()))
		{
			// A maximum of 0 or below counts as the feature being disabled.
			if(plugin.getTreasure().getMaxEgg() > 0)
			{
				String uuid = null;
				if(args.length == 1 && cs instanceof Player)
				{
					uuid = ((Player)cs).getUniqueId().toString();
					cs.sendMessage(MyString.PLAYER_HEAD.colored().replace("-player-", uuid));
					// The sender's own lookup reports 0 when they have no entry, rather than an
					// error.
					if(uuid != null && plugin.getPlayer().getPlayers().containsKey(uuid))
						cs.sendMessage(MyString.PLAYER_BODY.colored().replace("-value-", Integer.toString(plugin.getPlayer().getPlayer(uuid))));
					else
						cs.sendMessage(MyString.PLAYER_BODY.colored().replace("-value-", Integer.toString(0)));
				}
				else if(args.length == 2 && (cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER_SHOW_ALL.get())))
				{
					uuid = args[1];
					// The argument is used verbatim as the map key. An unknown or differently
					// formatted UUID gets PLAYER_NOUUID echoing the input.
					if(uuid != null && plugin.getPlayer().hasPlayer(uuid))
					{
						cs.sendMessage(MyString.PLAYER_HEAD.colored().replace("-player-", uuid));
						cs.sendMessage(MyString.PLAYER_BODY.colored().replace("-value-", Integer.toString(plugin.getPlayer().getPlayer(uuid))));
					}
					else
						cs.sendMessage(MyString.PLAYER_NOUUID.colored().replace("-uuid-", uuid));
				}
				else
					cs.sendMessage(MyString.COMMANDS_PLAYER.colored());
			}
			else
				cs.sendMessage(MyString.PLAYER_DISABLED.colored());
		}
		else
			cs.sendMessage(MyString.NOPERMISSION.colored());
	}
	
	/**
	 * Syntax is setplayer <value> [uuid]. From a player, "setplayer 5" sets their own count to 5.
	 * From console, it has no UUID and gets PLAYER_NOUUID with an empty placeholder. With four or
	 * more arguments, the third is ignored and a player's own UUID is used.
	 */
	private void setPlayer(CommandSender cs, String[] args)
	{
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.PLAYER_SET.get()))
		{
			if(plugin.getTreasure().getMaxEgg() > 0)
			{
				if(args.length >= 2)
				{
					try
					{
						// Non-numeric text or values outside int range throw NumberFormatException
						// and end in NONUMBER. Negative numbers are accepted.
						int value = Integer.valueOf(args[1]);
						String uuid = null;
						if(args.length == 3)
							uuid = args[2];
						else if(cs instanceof Player)
							uuid = ((Player)cs).getUniqueId().toString();
	
						if(uuid != null)
						{
							// A false return from the player store is reported as NOPLAYER for
							// that UUID.
							if(plugin.getPlayer().setPlayer(uuid, null, value))
								cs.sendMessage(MyString.PLAYER_SET.colored().replace("-uuid-", uuid).replace("-value-", Integer.toString(value)));
							else
								cs.sendMessage(MyString.NOPLAYER.colored().replace("-uuid-", uuid));
						}
						else
							cs.sendMessage(MyString.PLAYER_NOUUID.colored().replace("-uuid-", ""));
					}
					catch(NumberFormatException e)
					{
						cs.sendMessage(MyString.NONUMBER.colored().replace("-value-", args[1]));
					}
				}
				else
					cs.sendMessage(MyString.COMMANDS_SETPLAYER.colored());
			}
			else
				cs.sendMessage(MyString.PLAYER_DISABLED.colored());
		}
		else
			cs.sendMessage(MyString.NOPERMISSION.colored());
	}
	
	private void setReload(CommandSender cs)
	{
		if(cs.hasPermission(MyPermissions.ADMIN.get()) || cs.hasPermission(MyPermissions.RELOAD.get()))
		{
			// The confirmation is sent only after reload returns.
			plugin.reload();
			cs.sendMessage(MyString.RELOAD.colored());
		}
		else
			cs.sendMessage(MyString.NOPERMISSION.colored());
	}
}
