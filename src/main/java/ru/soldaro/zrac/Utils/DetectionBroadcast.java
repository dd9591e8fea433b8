/*
 * Sends the message, with a ZRAC DETECTION prefix, to every online player on construction.
 */
package ru.soldaro.zrac.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DetectionBroadcast {
	
	public DetectionBroadcast(String msg) {
		for(Player player : Bukkit.getServer().getOnlinePlayers()) {
			player.sendMessage("§7[§b§lZRAC DETECTION§7] §7" + msg);
        }
    }
}
