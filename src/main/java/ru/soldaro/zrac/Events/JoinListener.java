/*
 * On join, adds a userdata.yml entry for players not yet registered, and bans registered players
 * through Ban once their detection count reaches detections.maxDetections.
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
import ru.soldaro.zrac.Utils.RegisterPlayer;

public class JoinListener implements Listener {
	
    private Main plugin;
    public JoinListener(Main plugin) {
        this.plugin = plugin;
    }
	
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	Player p = e.getPlayer();
    	File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml");
        FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
    	// A first-time player is only registered here, with 0 detections, so the threshold check
    	// waits until a later join.
    	if (new RegisterPlayer(plugin).isPlayerRegistered(p) == false) {
    		new RegisterPlayer(plugin).registerPlayer(p);
    	} else if (userdata.getInt("users." + p.getName() + ".detections") >= plugin.getConfig().getInt("detections.maxDetections")) {
        	new Ban(plugin).BanPlayer(p, "The maximum number of detections has been reached");
    	}
    }
}
