// Stand-in for a Bukkit server, the host that loads ZRAC. It loads the plug-ins (jars or folders) named on its
// command line, enables them, then reads console lines from standard input:
//   join <name> [<address>]          the player joins
//   op <name>, perm <name> <perm>    what an operator list or LuckPerms would give
//   <name> /<command> [args...]      the player types a command
//   stop (or the end of input)       the plug-ins are disabled
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final PluginManager pluginManager;
    private final List<Player> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final CommandSender consoleSender = System.out::println;

    // The plug-ins' data folders are plugins/<name> under the server's folder.
    public Server(File folder) {
        pluginManager = new PluginManager(new File(folder, "plugins"));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."));
        server.start(args);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            server.dispatch(line);
        }
        server.stop();
    }

    // All plug-ins are loaded before any is enabled.
    public void start(String... plugins) throws Exception {
        Bukkit.setServer(this);
        for (String plugin : plugins) {
            pluginManager.loadPlugin(new File(plugin));
        }
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            plugin.setEnabled(true);
        }
    }

    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
    }

    // One console line; what it throws is printed, as a server does, and the console goes on.
    public void dispatch(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
                case "op" -> ops.add(words[1]);
                case "perm" -> permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
                default -> command(getPlayer(words[0]), words);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    private void join(String name, String address) throws ReflectiveOperationException {
        Player player = new Player(name, address, ops, permissions.computeIfAbsent(name, key -> new HashSet<>()));
        players.add(player);
        System.out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void command(Player player, String[] words) throws ReflectiveOperationException {
        String label = words[1].substring(1);
        pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length))));
        Command command = Arrays.stream(pluginManager.getPlugins()).filter(JavaPlugin::isEnabled)
                .map(plugin -> plugin.getCommand(label)).filter(Objects::nonNull).findFirst().orElse(null);
        if (command == null) {
            System.out.println("Unknown command. Type \"/help\" for help.");
        } else {
            // The result is ignored; Bukkit sends the command's usage message when it is false.
            command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Exact name ignoring case here; Bukkit's getPlayer also accepts a unique name prefix.
     */
    public Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    // A player by name, online or not: all that is known of one who is not online is the name.
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : () -> name;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.stream().filter(Player::isOnline).toList();
    }

    public String getName() {
        return "Bukkit stand-in";
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }
}
