/*
 * Sends one prefixed chat message to a player when constructed.
 */
package ru.soldaro.zrac.Utils;

import org.bukkit.entity.Player;

public class PluginSend {
	
	public PluginSend(Player p, String message) {
		p.sendMessage("§L§8[§c§LZR§6§LAC§8] §c" + message);
    }
	
}
