// Stand-in for the Bukkit/Spigot server API (not the real server).
package org.bukkit.metadata;

public interface MetadataValue {

	Object value();
}
