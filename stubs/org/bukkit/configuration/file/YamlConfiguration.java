// Stand-in for the Bukkit/Spigot server API (not the real server): loads a YAML file on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration, and so does one that is no YAML mapping, which is reported. Leading comment lines are the header. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		if (!file.exists()) return configuration;
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			String header = null;
			for (String line : text.split("\n")) {
				if (!line.startsWith("# ")) break;
				header = (header == null ? "" : header + "\n") + line.substring(2);
			}
			configuration.options().header(header);
			Object root = new Yaml().load(text);
			if (root instanceof Map) configuration.load((Map<?, ?>) root);
		} catch (IOException | YAMLException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return configuration;
	}
}
