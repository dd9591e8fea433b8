/*
 * Subtracts a given number from a player's detection count in userdata.yml and saves the file.
 */
package ru.soldaro.zrac.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;

public class RemoveWarn {
	
	private Main plugin;
	public RemoveWarn(Main plugin) {
		this.plugin = plugin;
	}
	
	public void removePlayerWarn(Player p, int remWarn) {
		File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml"); 
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
		
		// With 4 stored and remWarn 1 the new value is 3; the result is not clamped, so 1 minus 2
		// stores -1.
		userdata.set("users." + p.getName() + ".detections", (userdata.getInt("users." + p.getName() + ".detections")-remWarn));
		
		try { userdata.save(users); } catch (IOException e) { e.printStackTrace(); }
	}
	
}
