/*
 * Maps each permission the plugin uses to its permission node string, which get returns.
 */
package de.brivazo.ostern.data;

public enum MyPermissions {
	ADMIN("osterEvent.admin"),
	PLAYER("osterEvent.player"),
	HELP("osterEvent.help"),
	INFO("osterEvent.info"),
	COMMAND("osterEvent.command"),
	RELOAD("osterEvent.reload"),
	EGG_THROW("osterEvent.egg"),
	TREASURE("osterEvent.treasures"),
	TREASURE_EXTEND("osterEvent.treasures.extend"),
	PLAYERS("osterEvent.players"),
	PLAYER_SET("osterEvent.player.set"),
	PLAYER_SHOW("osterEvent.player.show"),
	PLAYER_SHOW_ALL("osterEvent.player.show.all");
	
  /**
   * Holds the node string; it is package-private, so code in this package can read it directly.
   */
  String args;

  private MyPermissions(String args) {
    this.args = args;
  }

  public String get() {
    return args;
  }
}
