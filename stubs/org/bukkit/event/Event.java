// Stand-in for the Bukkit/Spigot server API (not the real server): what the plugin manager hands to the listeners.
package org.bukkit.event;

public abstract class Event {
}
