/*
 * Clears a ban by name in banned_players.yml so BanListener stops matching it.
 */
package ru.soldaro.zrac.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.soldaro.zrac.Main;

public class UnBan {
	private Main plugin;
	
	public UnBan(Main plugin) {
		this.plugin = plugin;
	}
	
	public void UnBanPlayer(String pName) {
		File bans = new File(plugin.getDataFolder() + File.separator + "banned_players.yml");
        FileConfiguration bannedplayers = YamlConfiguration.loadConfiguration(bans);
        
        // The name's section becomes an empty string, which BanListener skips as a non-section
        // key; an unknown name changes nothing.
        if (bannedplayers.contains(pName)) {bannedplayers.set(pName, "");}
        try { bannedplayers.save(bans); } catch (IOException e) { e.printStackTrace(); }
	}
}
