/*
 * Constructing one sends the player an argument error with the usage text appended.
 */
package ru.soldaro.zrac.Commands;

import org.bukkit.entity.Player;

import ru.soldaro.zrac.Utils.PluginSend;

public class ArgumentError {
    public ArgumentError(Player p, String usage){
        new PluginSend(p, "Argument Error! | Usage: " + usage);
    }
}
