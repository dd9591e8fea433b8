/*
 * On join, reads the player's detection count from userdata.yml and compares it with
 * detections.maxDetections from the config. At or above the limit the player is banned through
 * Ban. With at least one detection but under the limit, the player gets two chat warnings, and
 * players with zero detections hear nothing.
 */
package ru.soldaro.zrac.Events;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.soldaro.zrac.Main;
import ru.soldaro.zrac.Utils.Ban;
import ru.soldaro.zrac.Utils.PluginSend;

public class DetectionListener implements Listener {
	
    private Main plugin;
    public DetectionListener(Main plugin) {
        this.plugin = plugin;
    }
	
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	Player p = e.getPlayer();
    	File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml");
        FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
        
        // Detections still allowed before a ban; with a limit of 5 and 3 detections this is 2.
        int lefttoBan = plugin.getConfig().getInt("detections.maxDetections") - userdata.getInt("users." + p.getName() + ".detections");
        
        if (userdata.getInt("users." + p.getName() + ".detections") >= plugin.getConfig().getInt("detections.maxDetections")) {
        	new Ban(plugin).BanPlayer(p, "The maximum number of detections has been reached");
        } else if (userdata.getInt("users." + p.getName() + ".detections") > 0) {
        	new PluginSend(p, "It looks like you used prohibited software. You have §6§l" + userdata.getInt("users." + p.getName() + ".detections") + " §canti-cheat detection, and §6§l" + userdata.getInt("users." + p.getName() + ".reports") + " §creports.");
    		new PluginSend(p, "There is §6§l" + lefttoBan + " §canti-cheat detection left before the account is blocked!");
    	}
    }
}
