// Stand-in for the Bukkit/Spigot server API (not the real server): a configuration with defaults, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	/**
	 * Unlike Bukkit, reads never fall back to defaults; they only count on save with copyDefaults.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}

	/** Writes the header as a comment, then the values; with copyDefaults, every default whose path is missing is filled in first. */
	public void save(File file) throws IOException {
		if (options.copyDefaults)
			for (Map.Entry<String, Object> entry : defaults.entrySet())
				if (!contains(entry.getKey())) set(entry.getKey(), entry.getValue());
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
		text += new Yaml(dumper).dump(toMap());
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static class Options {

		private boolean copyDefaults = false;
		private String header = null;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options copyHeader(boolean value) {
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}
}
