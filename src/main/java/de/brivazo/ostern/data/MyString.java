/*
 * Holds every chat and log text of the plugin as enum constants, with & colour codes and
 * placeholders such as -key- or -value- that callers fill in with String.replace. colored turns
 * the & codes into chat colours. The static send helpers deliver a line to players as a clickable
 * or hoverable component, and to other senders, such as the console, as plain text. set replaces a
 * constant's text at runtime for every later caller.
 */
package de.brivazo.ostern.data;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public enum MyString {
	ENABLE("Wo kommen nur die ganzen bunten Eier her. Wer hat die hier versteckt?..."),
	DISABLE("Der Osterhase muss erst einmal neue Eier besorgen gehen."),

	FINISH_CONFIG("finished config."), FINISH_README("finished readme."),
	RELOAD("&aConfig neu geladen."),
	NOPERMISSION("&cDu darfst diesen Befehl nicht ausführen. Sollte dir das falsch vorkommen, wende dich an das Server-Team"),

	NOPROBABILITY("&e-key- &chas no Probability. Will ignore this item"),
	NOENCHANTMENTVALUE("&e-enchantment- &cis not correct. Will ignore this Enchantment for &e-key-"),
	NOENCHANTMENT("&e-enchantment- &cis no Enchantment. Will ignore this Enchantment for &e-key-"),
	NONUMBER("&e-value- &cis not a number"), NOBYTE("&e-value- &cis no byte"), NOPLAYER("&cno player match &f(&e-uuid-&f)"),

	HELP_HEAD("&a----<(&6OsterEvent-Help&a)>----"),
	HELP_BODY("&fHunt rabbits to get easter Eggs. Throw them to get spezial Gifts.\nSee all Commands &e(&6/osterevent cmd&e)"),
	
	COMMANDS_HEAD("&a----<(&6OsterEvent-Commands&a)>----"),
	COMMANDS_HELP("&e/osterevent help &6- &fshows a short help menu"),
	COMMANDS_COMMAND("&e/osterevent cmd &6- &fshows all commands"),
	COMMANDS_INFO("&e/osterevent info &6- &fzeigt Plugininfos"),
	COMMANDS_RELOAD("&e/osterevent reload &6- &flädt die Config neu."),
	COMMANDS_TREASURES("&e/osterevent treasures &6- &fzeigt mögliche dropps."),
	COMMANDS_PLAYER("&e/osterevent player [uuid] &6- &fshow player treasures"),
	COMMANDS_SETPLAYER("&e/osterevent setplayer [value] [uuid] &6- &fset treasures of a player"),

	INFO_HEAD("&a----<(&6OsterEvent&a)>----"),
	INFO_VERSION("&eVersion&6: &f-version-"),
	INFO_NEW_VERSION("&4New Version avaible."),
	INFO_EGG("&eEggOnKill&6: &f-boolean-"),
	INFO_TREASURE("&eTresureOnThrow&6: &f-boolean-"),
	INFO_MAX("&eMaxTreasures&6: &f-value-"),
	INFO_EXPLOSION_INFO("&eExplosion&6: &f-boolean-"),
	INFO_EXPLOSION_PROBABILITY("&e  Probability&6: &f-value-"),
	INFO_EXPLOSION_MAX("&e  Max Strength&6: &f-value-"),

	TREASURE_HEAD("&a----<(&6OsterEvent-Dropps&a)>----"),
	TREASURE_BODY("&e  -key-: &f-value-"),
	TREASURE_NAME("&eName&6: &f-name-"),
	TREASURE_LORE("&eLore&6: &f-lore-"),
	TREASURE_ENCHANTMENT("&eEnchantment&6:\n&f-enchantment-"),

	PLAYERS_HEAD("&a----<(&eOsterEvent-Players&a)>----"),
	PLAYERS_BODY("&e  -key-&6: &f-value-"),

	PLAYER_HEAD("&a----<(&eOsterEvent--player-&a)>----"),
	PLAYER_BODY("&eTreasures&6: &f-value-"),
	PLAYER_SET("&e-uuid- &ftreasures set to &e-value-"),
	PLAYER_NOUUID("&e-uuid- &cis not valid"),
	PLAYER_DISABLED("&cTreasures are not limited");
	
  /**
   * Holds the current text, which set can change, so it may differ from the text declared above.
   */
  String args;

  private MyString(String args) {
    this.args = args;
  }
  
	/**
	 * An enum constant is shared across the whole server process, so new text applies everywhere
	 * until set is called again.
	 */
	public void set(String args) {
		this.args = args;
	}

  public String get() {
    return args;
  }

	/**
	 * Translates the &x codes; for example, "&aConfig neu geladen." becomes green text.
	 * Placeholders stay in place for the caller to replace.
	 */
	public String colored() {
		return ChatColor.translateAlternateColorCodes('&', get());
	}

	/**
	 * Returns a green "true" or a red "false", matching the boolean values on the info lines.
	 */
	public static String colored(boolean value) {
		String args = null;
		if(value) {
			args = "&a"+value;
		} else {
			args = "&c"+value;
		}
		return ChatColor.translateAlternateColorCodes('&', args);
	}

	/**
	 * A player gets one component with an optional click that runs cmd, with -player- replaced by
	 * the player's name, and an optional hover text. Other senders get args only. A null args
	 * sends nothing.
	 */
	public static void sendText(CommandSender cs, String args, String hover, String cmd) {
		if(args != null) {
			if(cs instanceof Player) {
				Player p = (Player) cs;
				TextComponent text = new TextComponent();
				text.setText(args);
				if(cmd != null) {
					text.setClickEvent(new net.md_5.bungee.api.chat.ClickEvent(net.md_5.bungee.api.chat.ClickEvent.Action.RUN_COMMAND, cmd.replace("-player-", p.getName())));
				}
				if(hover != null) {
					text.setHoverEvent(new net.md_5.bungee.api.chat.HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new net.md_5.bungee.api.chat.ComponentBuilder(hover).create()));
				}
				p.spigot().sendMessage(text);
			} else {
				cs.sendMessage(args);
			}
		}
	}

	public static void sendHover(CommandSender cs, String args, String hover) {
		if(args != null) {
			// Falls back to plain text when hover is null or the sender is not a player.
			if(hover != null && (cs instanceof Player)) {
				Player player = (Player) cs;

				TextComponent text = new TextComponent();
				text.setText(args);
				text.setHoverEvent(new net.md_5.bungee.api.chat.HoverEvent(net.md_5.bungee.api.chat.HoverEvent.Action.SHOW_TEXT, new net.md_5.bungee.api.chat.ComponentBuilder( hover).create()));

				player.spigot().sendMessage(text);
			} else {
				cs.sendMessage(args);
			}
		}
	}

	public static void sendCommand(CommandSender cs, String args, String cmd) {
		if(args != null) {
			// Uses the same fallback as sendHover, here for a click that runs cmd with -player-
			// replaced by the player's name.
			if(cmd != null && (cs instanceof Player)) {
				Player p = (Player) cs;

				TextComponent text = new TextComponent();
				text.setText(args);
				text.setClickEvent(new net.md_5.bungee.api.chat.ClickEvent(net.md_5.bungee.api.chat.ClickEvent.Action.RUN_COMMAND, cmd.replace("-player-", p.getName())));

				p.spigot().sendMessage(text);
			} else {
				cs.sendMessage(args);
			}
		}
	}
}
