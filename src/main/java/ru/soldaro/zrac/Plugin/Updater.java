/*
 * Checks for plug-in updates: getLatestVersion reads the whole body at the config's
 * settings.updateUrl as trimmed UTF-8 text and throws IOException on failure, and isLatest
 * compares a version exactly with plugin.yml's.
 */
package ru.soldaro.zrac.Plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ru.soldaro.zrac.Main;

public class Updater {
	
	private Main plugin;
	public Updater(Main plugin) {
		this.plugin = plugin;
	}
	
	public String getLatestVersion() throws IOException {
		try (InputStream in = new URL(plugin.getConfig().getString("settings.updateUrl")).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}
	
	public boolean isLatest(String version) {
		return plugin.getDescription().getVersion().equals(version);
	}
	
}
