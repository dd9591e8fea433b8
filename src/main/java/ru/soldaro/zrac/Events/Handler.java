/*
 * Listener holding a plugin reference, with no event handlers declared.
 */
package ru.soldaro.zrac.Events;

import org.bukkit.event.Listener;

import ru.soldaro.zrac.Main;

public class Handler implements Listener {
	
    private Main plugin;
    public Handler(Main plugin) {
        this.plugin = plugin;
    }
    
}
