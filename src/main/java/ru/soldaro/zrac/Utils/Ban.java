/*
 * Permanently bans a player: kicks them with the reason and a generated ban ID, records name,
 * UUID, IP, reason and ID under their name in banned_players.yml, and announces the ban to
 * everyone online. BanListener reads these records on later joins.
 */
package ru.soldaro.zrac.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;

public class Ban {
	
private Main plugin;
	
	public Ban(Main plugin) {
		this.plugin = plugin;
	}

	public void BanPlayer(Player p, String reason) {
		File bans = new File(plugin.getDataFolder() + File.separator + "banned_players.yml");
        FileConfiguration bannedplayers = YamlConfiguration.loadConfiguration(bans);
        
        // Milliseconds since the epoch joined to the UUID by a hyphen, so two bans of the same
        // player differ by time.
        String banId = System.currentTimeMillis() + "-" + p.getUniqueId().toString();
	    p.kickPlayer("§c§lYou are permanently banned from this server!\n \n§b§lZRAC CHEAT DETECTION\n \n§7Reason: §f" + reason + "\n§7Ban ID: §f" + banId);

        bannedplayers.set(p.getName() + ".name", p.getName());
        bannedplayers.set(p.getName() + ".uuid", p.getUniqueId().toString());
        bannedplayers.set(p.getName() + ".ip", p.getAddress().getHostString());
        bannedplayers.set(p.getName() + ".reason", reason);
        bannedplayers.set(p.getName() + ".banId", banId);
        try { bannedplayers.save(bans); } catch (IOException e) { e.printStackTrace(); }
        new DetectionBroadcast("Player " + p.getName() + ", has been removed from this game for cheating.");
	}
}
