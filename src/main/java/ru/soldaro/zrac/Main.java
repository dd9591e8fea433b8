/*
 * Plugin entry point: on enable it requires the ZeroRules plugin, prints a banner, checks for
 * updates, then creates its data files and registers listeners and commands, in that order so the
 * YAML files exist before any handler reads them. Without ZeroRules it disables itself instead.
 * The optional check for Vault and LuckPerms is driven by the config and runs either way. Console
 * output goes through a shared prefixed helper.
 */
package ru.soldaro.zrac;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.soldaro.zrac.Commands.CommandCheckTools;
import ru.soldaro.zrac.Commands.CommandReport;
import ru.soldaro.zrac.Commands.CommandReportAccept;
import ru.soldaro.zrac.Commands.CommandUnBan;
import ru.soldaro.zrac.Events.BanListener;
import ru.soldaro.zrac.Events.CommandListener;
import ru.soldaro.zrac.Events.DetectionListener;
import ru.soldaro.zrac.Events.Handler;
import ru.soldaro.zrac.Events.JoinListener;
import ru.soldaro.zrac.Plugin.Updater;

public class Main extends JavaPlugin {

    // GET ZERORULES FOLDER
    public String getMainPluginFolder(){
        // Resolves the ZeroRules data folder as a sibling of this plugin's folder, giving a path
        // of the form <data folder>/../ZeroRules.
        return this.getDataFolder() + File.separator + ".." + File.separator + "ZeroRules";
    }

    public void onEnable() {
        if (Bukkit.getPluginManager().getPlugin("ZeroRules") != null) {
            this.PluginMessage("§8AntiCheat ExampleDev (ExampleTeam) | Version " + this.getDescription().getVersion() + " | Running on " + this.getServer().getName());
            this.PluginMessage("§aAntiCheat enabled");
            this.PluginMessage("§6Checking for updates...");
            try {
                // Each call builds a new Updater, and getLatestVersion runs again in the else
                // branch to print the version number.
                if (new Updater(this).isLatest(new Updater(this).getLatestVersion())){
                    this.PluginMessage("§aNo updates needed, the plugin version is latest!");
                }
                else {
                    this.PluginMessage("§aUpdate §6" + new Updater(this).getLatestVersion() + " §adetected!");
                }
            } catch (IOException e) {
                this.PluginMessage("§cFailed to check plugin update!");
                e.printStackTrace();
            }

            register_files();
            register_events();
            register_commands();
        } else {
            this.PluginMessage("§cCould not find ZeroRules. Shutting down!");
            Bukkit.getPluginManager().disablePlugin(this);
        }

        // This sits outside the if, so it also runs after disablePlugin when ZeroRules is missing.
        if (this.getConfig().getBoolean("settings.checkPlugins")) {
            check_plugins();
        }
    }

    public void onDisable() {
        this.PluginMessage("§cAntiCheat disabled");
    }

    private void register_commands() {
        // Each command name must be declared in plugin.yml, or getCommand returns null.
        this.getCommand("checktools").setExecutor(new CommandCheckTools(this));
        this.getCommand("unban").setExecutor(new CommandUnBan(this));
        this.getCommand("report").setExecutor(new CommandReport(this));
        this.getCommand("reportaccept").setExecutor(new CommandReportAccept(this));
    }

    private void register_events() {
        this.getServer().getPluginManager().registerEvents(new Handler(this), this);
        this.getServer().getPluginManager().registerEvents(new BanListener(this), this);
        this.getServer().getPluginManager().registerEvents(new CommandListener(this), this);
        this.getServer().getPluginManager().registerEvents(new JoinListener(this), this);
        this.getServer().getPluginManager().registerEvents(new DetectionListener(this), this);
    }

    private void register_files() {
        File config = new File(this.getDataFolder() + File.separator + "config.yml");
        // copyDefaults plus saveDefaultConfig writes the bundled config.yml only when no file
        // exists, keeping an edited one.
        if (!config.exists()) {
            this.PluginMessage("§6Creating new config file...");
            this.getConfig().options().copyDefaults(true);
            saveDefaultConfig();
        }

        // The ban and user files start empty so later YAML loads find a file; a failed create is
        // only printed.
        File bans = new File(this.getDataFolder() + File.separator + "banned_players.yml");
        if (!bans.exists()) {
            try {
                bans.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File users = new File(this.getDataFolder() + File.separator + "userdata.yml");
        if (!users.exists()) {
            try {
                users.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void check_plugins() {
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            this.PluginMessage("§6Could not find Vault. This plugin is need for some plugins to work properly.");
        }

        if (Bukkit.getPluginManager().getPlugin("LuckPerms") == null) {
            this.PluginMessage("§6Could not find LuckPerms. This plugin is needed to set permissions.");
        }

    }

    private void PluginMessage(String message) {
        // Every console line gets the same coloured prefix.
        this.getServer().getConsoleSender().sendMessage("§8[§cZR§6AC§8] " + message);
    }
}
