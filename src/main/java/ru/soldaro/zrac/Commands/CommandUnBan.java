/*
 * Lets a holder of zrac.admin.unban lift a ban by player name, handing the first argument to
 * UnBan; the permission message comes from the ZeroRules config and an empty argument list gets a
 * usage reply.
 */
package ru.soldaro.zrac.Commands;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;
import ru.soldaro.zrac.Utils.PluginSend;
import ru.soldaro.zrac.Utils.UnBan;

/*
        Can be used with LuckPerms (zrac.admin.unban)
    */

public class CommandUnBan implements CommandExecutor {

    private Main plugin;

    public CommandUnBan(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player p = (Player) sender;

        if (!p.hasPermission("zrac.admin.unban")){
            File zrConfig = new File (plugin.getDataFolder() + File.separator + ".." + File.separator + "ZeroRules" + File.separator + "config.yml");
            FileConfiguration zrConfigConfiguration = YamlConfiguration.loadConfiguration(zrConfig);

            String permissionErrorString = zrConfigConfiguration.getString("settings.permissionError");
            permissionErrorString = permissionErrorString.replace("&", "§");

            new PluginSend(p, permissionErrorString);
            return true;
        }

        if (args.length == 0){
            new ArgumentError(p, "/unban <playerName>");
            return true;
        }

        // The name is passed as typed, without checking it against online or known players; any
        // further arguments are ignored.
        new UnBan(plugin).UnBanPlayer(args[0]);
        return true;
    }
}
