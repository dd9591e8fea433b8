/*
 * Handles the checktools command: after a permission check it either gives the issuing player a
 * test item or applies a kick, ban or warning to that same player. Permission failures are
 * answered with a message read from the ZeroRules config, and an empty argument list gets a usage
 * reply. Unknown first arguments fall through silently and the command still reports success.
 */
package ru.soldaro.zrac.Commands;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.soldaro.zrac.Main;
import ru.soldaro.zrac.Utils.AddWarn;
import ru.soldaro.zrac.Utils.Ban;
import ru.soldaro.zrac.Utils.DetectionBroadcast;
import ru.soldaro.zrac.Utils.Kick;
import ru.soldaro.zrac.Utils.PluginSend;

/*
    Can be used using LuckPerms (zrac.admin.checktools)
 */

public class CommandCheckTools implements CommandExecutor {

    private Main plugin;

    public CommandCheckTools(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Precondition: the sender must be a player, since it is cast without a check.
        Player p = (Player) sender;

        // no permission
        if (!p.hasPermission("zrac.admin.checktools")){
            // The path climbs out of this plugin's data folder into the sibling ZeroRules folder,
            // so the permission message text is shared with that plugin.
            File zrConfig = new File (plugin.getDataFolder() + File.separator + ".." + File.separator + "ZeroRules" + File.separator + "config.yml");
            FileConfiguration zrConfigConfiguration = YamlConfiguration.loadConfiguration(zrConfig);

            String permissionErrorString = zrConfigConfiguration.getString("settings.permissionError");
            // Turns & colour codes from the config into § section signs, e.g. "&cNo access"
            // becomes "§cNo access".
            permissionErrorString = permissionErrorString.replace("&", "§");

            new PluginSend(p, permissionErrorString);

            return true;
        }

        if (args.length == 0){
            new ArgumentError(p, "/checktools <args>");
            return true;
        }

        if (args[0].equals("knockback")){
            ItemStack knockingStick = new ItemStack(Material.STICK);
            ItemMeta knockingStickItemMeta = knockingStick.getItemMeta();
            knockingStickItemMeta.setDisplayName("§b§lKnockbacking Stick");
            // Level 1000 is far above the vanilla cap; the true flag tells addEnchant to ignore
            // the level restriction.
            knockingStickItemMeta.addEnchant(Enchantment.KNOCKBACK, 1000, true);
            knockingStick.setItemMeta(knockingStickItemMeta);

            p.getInventory().addItem(knockingStick);

            new PluginSend(p, "Gived knockback check tool!");
        }

        // KICK
        else if (args[0].equals("kick")){
            // The kick targets the issuing player, not another one, with a fixed reason.
            new Kick(plugin).KickPlayer(p, "Killaura detection");
        }
        // BAN
        else if (args[0].equals("ban")){
            new Ban(plugin).BanPlayer(p, "Killaura detection");
        }
        // ADDWARN
        else if (args[0].equals("addWarn")){
            // Adds five warnings to the issuer, then announces it through DetectionBroadcast.
            new AddWarn(plugin).addWarnToPlayer(p, 5);
            new DetectionBroadcast("Added 5 warn");
        }

        // Returning true on every branch, including unmatched arguments, keeps Bukkit from
        // printing the command's usage text.
        return true;
    }
}
