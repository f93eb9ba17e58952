// Stand-in for the Bukkit/Spigot server API (not the real server): a metadata value set by a plugin.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

	private final Object value;

	/**
	 * The plugin is not kept, unlike Bukkit.
	 */
	public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
		this.value = value;
	}

	public Object value() {
		return value;
	}
}
