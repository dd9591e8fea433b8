/*
 * Creates and checks player entries in userdata.yml, keyed by player name under users.
 * registerPlayer writes a fresh record with zero detections and reports, and isPlayerRegistered
 * tells JoinListener whether that record exists yet. Both reload the file on each call.
 */
package ru.soldaro.zrac.Utils;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;

public class RegisterPlayer {
	
	private Main plugin;
	public RegisterPlayer(Main plugin) {
		this.plugin = plugin;
	}

	public void registerPlayer(Player p) {
		File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml");
        FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
        
        // Registration time as year.month.day:hour.minute.second in the default time zone.
        String timeStamp = new SimpleDateFormat("yyyy.MM.dd:HH.mm.ss").format(new Timestamp(System.currentTimeMillis()));
        
        // An existing entry is left as is, so a repeat call does not reset counts; the file is
        // saved either way.
        if (userdata.contains("users." + p.getName()) == false) {
            userdata.set("users." + p.getName() + ".name", p.getName());
            userdata.set("users." + p.getName() + ".uuid", p.getUniqueId().toString());
            userdata.set("users." + p.getName() + ".address", p.getAddress().getHostString());
            userdata.set("users." + p.getName() + ".detections", 0);
            userdata.set("users." + p.getName() + ".reports", 0);
            userdata.set("users." + p.getName() + ".op", p.isOp());
            userdata.set("users." + p.getName() + ".registerTime", timeStamp);
        }
       
       try { userdata.save(users); } catch (IOException e) { e.printStackTrace(); }
	}
	
	public boolean isPlayerRegistered(Player p) {
		File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml"); 
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
        
        // True when getString finds any value at users.<name>.
        if (userdata.getString("users." + p.getName()) != null) {
        	return true;
        }
		return false;
	}
	
}
