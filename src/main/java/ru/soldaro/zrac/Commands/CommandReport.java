/*
 * Lets a player report another online player once: it records the reporter's sent reports and
 * raises the target's report count in userdata.yml, then alerts online admins. The YAML file is
 * reloaded on every call and saved before the alert, so the file on disk is the only state shared
 * with the report accept command. Without arguments it does nothing and still returns true.
 */
package ru.soldaro.zrac.Commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;
import ru.soldaro.zrac.Utils.PluginSend;

/*
    Can be used with LuckPerms (zrac.report)
 */

public class CommandReport implements CommandExecutor {

    private Main plugin;

    public CommandReport(Main plugin) {
        this.plugin = plugin;

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player p = (Player) sender;

        File users = new File (plugin.getDataFolder() + File.separator + "userdata.yml");
        FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);

        // getStringList yields an empty list when the path is missing, so a first-time reporter
        // starts with no entries.
        List<String> sentReports = userdata.getStringList("users." + p.getName() + ".sentReports");

        if (!p.hasPermission("zrac.report")){
            File zrConfig = new File (plugin.getDataFolder() + File.separator + ".." + File.separator + "ZeroRules" + File.separator + "config.yml");
            FileConfiguration zrConfigConfiguration = YamlConfiguration.loadConfiguration(zrConfig);

            String permissionErrorString = zrConfigConfiguration.getString("settings.permissionError");
            permissionErrorString = permissionErrorString.replace("&", "§");

            new PluginSend(p, permissionErrorString);
            return true;
        }

        if (args.length > 0){
            // getPlayer looks up online players only, so an offline name lands in the not-found
            // branch.
            Player target = plugin.getServer().getPlayer(args[0]);
            if (target == null){
                new PluginSend(p, "Player not found!");
                return true;
            }

            // One report per reporter and target pair; the check uses the target's resolved name,
            // not the typed argument.
            if (userdata.getStringList("users." + p.getName() + ".sentReports").contains(target.getName())){
                new PluginSend(p, "You alerdy reported this player!");
            }else {
                new PluginSend(p, "§aReport has been sent!");
                // getInt returns 0 for a missing key, so a target's first report moves its count
                // from 0 to 1.
                userdata.set("users." + target.getName() + ".reports", userdata.getInt("users." + target.getName() + ".reports") + 1);

                // Set files
                sentReports.add(target.getName());

                // For example, after reporting player X the reporter's list holds [X], and a
                // second report of X is then refused above.
                userdata.set("users." + p.getName() + ".sentReports", sentReports);
                try {
                    // A failed save is only printed; the success message was already sent and
                    // admins are still notified.
                    userdata.save(users);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Notify admins
                for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                    if (player.hasPermission("zrac.admin")) {
                        // The alert spells out the exact /reportaccept arguments an admin needs,
                        // reporter first, then target.
                        new PluginSend(player, p.getName() + ", has been sent report for " + target.getName() + ". Type /reportaccept " + p.getName() + " " + target.getName() + " to accept report!");
                    }
                }
            }
        }

        return true;
    }
}
