/*
 * Kicks a joining player whose UUID or current IP matches any entry in banned_players.yml, showing
 * that entry's reason and ban ID. The file is reloaded on every join, so bans written by Ban or
 * cleared by UnBan take effect at the next login.
 */
package ru.soldaro.zrac.Events;

import java.io.File;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.soldaro.zrac.Main;

public class BanListener implements Listener {
	
    private Main plugin;
    public BanListener(Main plugin) {
        this.plugin = plugin;
    }
	
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	Player p = e.getPlayer();
    	File bans = new File(plugin.getDataFolder() + File.separator + "banned_players.yml");
        FileConfiguration bannedplayers = YamlConfiguration.loadConfiguration(bans);
    	String uuid = p.getUniqueId().toString();
    	// With no address known, only the UUID can match.
    	String ip = p.getAddress() != null ? p.getAddress().getHostString() : null;
    	for (String key : bannedplayers.getKeys(false)) {
    		ConfigurationSection ban = bannedplayers.getConfigurationSection(key);
    		// Non-section keys, such as a name UnBan set to an empty string, are skipped.
    		if (ban == null) {
    			continue;
    		}
    		if (uuid.equals(ban.getString("uuid")) || (ip != null && ip.equals(ban.getString("ip")))) {
    			String reason = ban.getString("reason");
    			String banId = ban.getString("banId");
    			
    			p.kickPlayer("§c§lYou are permanently banned from this server!\n \n§b§lZRAC CHEAT DETECTION\n \n§7Reason: §f" + reason + "\n§7Ban ID: §f" + banId);
    			return;
    		}
    	}
    }
    
}
