// Stand-in for Bukkit's Listener: a class whose @EventHandler methods are given events.
package org.bukkit.event;

public interface Listener {
}
