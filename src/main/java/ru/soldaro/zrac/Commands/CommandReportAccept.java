/*
 * Lets an admin accept a report by reporter and target name, undoing what the report command
 * recorded: the target's name leaves the reporter's sentReports list and the target's report count
 * drops by one. Names resolve through offline player lookup, and userdata.yml is reloaded and
 * saved on each call.
 */
package ru.soldaro.zrac.Commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.soldaro.zrac.Main;
import ru.soldaro.zrac.Utils.PluginSend;

/*
        Can be used with LuckPerms (zrac.admin)
    */

public class CommandReportAccept implements CommandExecutor {

    private Main plugin;

    public CommandReportAccept(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player p = (Player) sender;

        // Fewer than two arguments gets a usage reply before the permission check runs, so any
        // sender sees it.
        if (args.length < 2){
            new ArgumentError(p, "/reportaccept <sender> <target>");
            return true;
        }

        // Lookup by name returns a player object even for names that never joined, so unknown
        // names simply fail the report lookup below.
        OfflinePlayer reportSender = plugin.getServer().getOfflinePlayer(args[0]);
        OfflinePlayer reportTarget = plugin.getServer().getOfflinePlayer(args[1]);

        File users = new File (plugin.getDataFolder() + File.separator + "userdata.yml");
        FileConfiguration userdata = YamlConfiguration.loadConfiguration(users);

        List<String> sentReports = userdata.getStringList("users." + reportSender.getName() + ".sentReports");

        if (!p.hasPermission("zrac.admin")){
            File zrConfig = new File (plugin.getDataFolder() + File.separator + ".." + File.separator + "ZeroRules" + File.separator + "config.yml");
            FileConfiguration zrConfigConfiguration = YamlConfiguration.loadConfiguration(zrConfig);

            String permissionErrorString = zrConfigConfiguration.getString("settings.permissionError");
            permissionErrorString = permissionErrorString.replace("&", "§");

            new PluginSend(p, permissionErrorString);
            return true;
        }

        if (args.length > 0){
            if (!sentReports.contains(reportTarget.getName())){
                new PluginSend(p, "Report don`t found!");
            }else {
                // After removal the reporter may report the same target again, since the report
                // command checks this list.
                sentReports.remove(reportTarget.getName());
                userdata.set("users." + reportSender.getName() + ".sentReports", sentReports);

                // Example: a count of 2 becomes 1; a missing key is read as 0, giving -1.
                userdata.set("users." + reportTarget.getName() + ".reports", userdata.getInt("users." + reportTarget.getName() + ".reports") - 1);

                // Set files
                try {
                    userdata.save(users);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The success message is sent even if the save above failed.
                new PluginSend(p, "§aReport accepted!");
            }
        }

        return true;
    }
}
