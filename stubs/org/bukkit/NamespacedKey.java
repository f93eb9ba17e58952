// Stand-in for the Bukkit/Spigot server API (not the real server): a namespaced key such as minecraft:mending.
package org.bukkit;

public final class NamespacedKey {

	private final String namespace, key;

	/**
	 * Private here, unlike the real public constructors.
	 */
	private NamespacedKey(String namespace, String key) {
		this.namespace = namespace;
		this.key = key;
	}

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft", key);
	}

	public boolean equals(Object other) {
		return other instanceof NamespacedKey && toString().equals(other.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return namespace + ":" + key;
	}
}
