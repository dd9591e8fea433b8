/*
 * Adds a given number to a player's detection count in userdata.yml and saves the file.
 */
package ru.soldaro.zrac.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;

public class AddWarn {
	
	private Main plugin;
	public AddWarn(Main plugin) {
		this.plugin = plugin;
	}
	
	public void addWarnToPlayer(Player p, int addWarns) {
		File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml"); 
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
		
		// A missing entry reads as 0; with 2 stored and addWarns 3 the new value is 5, and a
		// negative argument lowers it.
		userdata.set("users." + p.getName() + ".detections", (userdata.getInt("users." + p.getName() + ".detections")+addWarns));
		
		try { userdata.save(users); } catch (IOException e) { e.printStackTrace(); }
	}
	
}
