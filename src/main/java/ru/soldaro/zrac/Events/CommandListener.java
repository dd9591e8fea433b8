/*
 * Handles commands typed by players before they run; the handler reads the sender and the command
 * text and leaves the event as it is.
 */
package ru.soldaro.zrac.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.soldaro.zrac.Main;

public class CommandListener implements Listener {

	private Main plugin;
	public CommandListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String cmd = e.getMessage();
	}
}
