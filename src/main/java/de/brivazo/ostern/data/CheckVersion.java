package de.brivazo.ostern.data;

import de.brivazo.ostern.ostermain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the newest published version once: the first line of text at the address in the system
 * property osterevent.update.url. Without an address, or when it can't be read within a few
 * seconds, no new version is shown.
 */
public class CheckVersion {

	private boolean latestVersion = false;

	public CheckVersion(ostermain plugin) {
		String address = System.getProperty("osterevent.update.url");
		if (address == null) {
			plugin.getLogger().info("Version not checked: no update address (osterevent.update.url) set.");
			return;
		}
		try {
			URLConnection connection = new URL(address).openConnection();
			// Connecting and reading each wait at most 3000 ms, so an unreachable address holds
			// the constructor up for seconds, not indefinitely.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String version = br.readLine();
			br.close();
			// Only the trimmed first line counts. A published "1.3" against 1.2 gives true, and an
			// empty file (null line) gives false.
			latestVersion = version != null && !version.trim().equals(plugin.getDescription().getVersion());
		} catch (IOException e) {
			plugin.getLogger().info("Version not checked: could not read " + address + " (" + e + ")");
		}
	}

	/**
	 * True when the published version differs from this plugin's.
	 */
	public boolean getLatestVersion() {
		return latestVersion;
	}
}
