/*
 * Kicks a player with a message showing the reason and the current time in milliseconds, then
 * announces the kick to everyone online.
 */
package ru.soldaro.zrac.Utils;

import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;

public class Kick {
private Main plugin;
	
	public Kick(Main plugin) {
		this.plugin = plugin;
	}

	public void KickPlayer(Player p, String reason) {        
	    p.kickPlayer("§c§lYou has been kicked on this server!\n \n§b§lZRAC CHEAT DETECTION\n \n§7Reason: §f" + reason + "\n§7Kick time: §f" + System.currentTimeMillis());
        new DetectionBroadcast(p.getName() + ", has been kicked from this game.");
	}

}
