/*
 * Increments a player's report count in userdata.yml by one and saves the file.
 */
package ru.soldaro.zrac.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;

public class AddReport {
	
	private Main plugin;
	public AddReport(Main plugin) {
		this.plugin = plugin;
	}
	
	public void addReportToPlayer(Player p) {
		File users = new File(plugin.getDataFolder() + File.separator + "userdata.yml"); 
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);
		
		// A missing count reads as 0 and is stored as 1; otherwise the stored value grows by one,
		// so 3 becomes 4.
		if (userdata.getInt("users." + p.getName() + ".reports") == 0) {
			userdata.set("users." + p.getName() + ".reports", 1);
		} else {
			userdata.set("users." + p.getName() + ".reports", (userdata.getInt("users." + p.getName() + ".reports")+1));
		}
		// Save errors are printed and otherwise ignored.
		try { userdata.save(users); } catch (IOException e) { e.printStackTrace(); }
	}
	
}
