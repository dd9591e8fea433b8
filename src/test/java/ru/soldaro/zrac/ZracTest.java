/*
 * Drives ZRAC end to end: each test builds a Server on its own temporary folder, loads the plug-in
 * paths given, types console lines through dispatch, and checks the captured output and the YAML
 * files saved under plugins/ZRAC. type clears the output buffer after each batch, so an assertion
 * sees only the output of its own lines. op and perm lines act at once, even for players already
 * online, because each Player shares the server's sets. A restart on the same folder keeps the
 * files but forgets op and perm.
 */
package ru.soldaro.zrac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import ru.soldaro.zrac.Utils.AddReport;
import ru.soldaro.zrac.Utils.AddWarn;
import ru.soldaro.zrac.Utils.RegisterPlayer;
import ru.soldaro.zrac.Utils.RemoveReport;
import ru.soldaro.zrac.Utils.RemoveWarn;

// ZRAC runs in the stand-in server (stubs/) as players join and type commands at its console.
class ZracTest {

    /**
     * Plug-in paths relative to the working directory; ZERORULES is listed first, so it is loaded
     * and enabled before ZRAC.
     */
    private static final String ZERORULES = "stubs/zerorules", ZRAC = "target/classes";
    /**
     * Begins ZRAC's chat messages; the § codes are compared literally.
     */
    private static final String PREFIX = "§L§8[§c§LZR§6§LAC§8] §c";
    private static final String PERMISSION_ERROR = PREFIX + "§cYou don't have permission to do that!";

    /**
     * A new empty directory for each test, so every test starts with no plugins/ZRAC files.
     */
    @TempDir
    Path folder;
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    private String start(String... plugins) throws Exception {
        // UTF-8 matches the decoding in type, so the § characters compare equal.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        // A new Server on the same folder, so a second start reads what the first one saved.
        server = new Server(folder.toFile());
        server.start(plugins);
        return type();
    }

    // What the console and the players are shown while these lines are typed.
    private String type(String... lines) {
        for (String line : lines) {
            // dispatch prints an exception instead of throwing it, so a failing command shows up
            // as a stack trace in the returned text.
            server.dispatch(line);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return text;
    }

    private FileConfiguration data(String file) {
        // Read anew on each call to see the last save; a missing file gives an empty
        // configuration.
        return YamlConfiguration.loadConfiguration(folder.resolve("plugins/ZRAC/" + file).toFile());
    }

    @AfterEach
    void stop() {
        server.stop();
        System.setOut(console);
    }

    @Test
    void startsWithZeroRulesAndRunsItsCommands() throws Exception {
        assertTrue(start(ZERORULES, ZRAC).contains("AntiCheat enabled"));
        for (String file : List.of("config.yml", "banned_players.yml", "userdata.yml")) {
            assertTrue(Files.exists(folder.resolve("plugins/ZRAC/" + file)), file);
        }
        assertTrue(type("join Steve", "Steve /unban").contains("[Steve] " + PERMISSION_ERROR));
    }

    @Test
    void shutsDownWithoutZeroRules() throws Exception {
        String out = start(ZRAC);
        assertTrue(out.contains("Could not find ZeroRules. Shutting down!") && out.contains("AntiCheat disabled"), out);
        // Steve is op, yet the command is unknown: Server.command only searches enabled plug-ins,
        // so ZRAC has disabled itself.
        assertTrue(type("op Steve", "join Steve", "Steve /checktools").contains("Unknown command"));
    }

    @Test
    void checksForUpdates() throws Exception {
        // A one-element array lets the handler lambda read a value that the test changes later; it
        // starts as ZRAC's own plugin.yml version, so the first check finds nothing newer.
        String[] served = { YamlConfiguration.loadConfiguration(new File(ZRAC, "plugin.yml")).getString("version") };
        // Port 0 lets the system pick a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // The trailing newline still matches because Updater trims the body.
            byte[] body = (served[0] + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        Files.createDirectories(folder.resolve("plugins/ZRAC"));
        // Written before start, so ZRAC reads the update URL of this local server from its config.
        Files.writeString(folder.resolve("plugins/ZRAC/config.yml"), "settings:\n  updateUrl: http://127.0.0.1:" + http.getAddress().getPort() + "/\ndetections:\n  maxDetections: 10\n");

        assertTrue(start(ZERORULES, ZRAC).contains("No updates needed, the plugin version is latest!"));
        server.stop();
        served[0] = "9.9";
        assertTrue(start(ZERORULES, ZRAC).contains("§aUpdate §69.9 §adetected!"));
        server.stop();
        // With the HTTP server stopped the fetch fails, and the third start reports the failure.
        http.stop(0);
        assertTrue(start(ZERORULES, ZRAC).contains("Failed to check plugin update!"));
        // A permission error rather than Unknown command shows that ZRAC stayed enabled after the
        // failed check.
        assertTrue(type("join Steve", "Steve /checktools").contains(PERMISSION_ERROR));
    }

    @Test
    void registersPlayersOnJoinAndKeepsTheirCounters() throws Exception {
        start(ZERORULES, ZRAC);
        // op comes before join, so the saved op flag is true.
        type("op Steve", "join Steve 10.0.0.5");
        FileConfiguration userdata = data("userdata.yml");
        assertEquals("Steve", userdata.getString("users.Steve.name"));
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString(), userdata.getString("users.Steve.uuid"));
        assertEquals("10.0.0.5", userdata.getString("users.Steve.address"));
        assertEquals(0, userdata.getInt("users.Steve.reports"));
        assertTrue(userdata.getBoolean("users.Steve.op"));
        String registerTime = userdata.getString("users.Steve.registerTime");

        // One addWarn gives 5 detections; the rejoin and the direct registerPlayer call below
        // register Steve again, yet detections stay 5 and registerTime is unchanged.
        type("Steve /checktools addWarn", "Steve /checktools kick", "join Steve 10.0.0.5");
        new RegisterPlayer((Main) server.getPluginManager().getPlugin("ZRAC")).registerPlayer(server.getPlayer("Steve"));
        assertEquals(5, data("userdata.yml").getInt("users.Steve.detections"));
        assertEquals(registerTime, data("userdata.yml").getString("users.Steve.registerTime"));
    }

    @Test
    void kicksBannedPlayersOnJoin() throws Exception {
        start(ZERORULES, ZRAC);
        type("op Steve", "join Steve 10.0.0.5", "Steve /checktools ban");
        String banId = data("banned_players.yml").getString("Steve.banId");

        String kick = " was kicked: §c§lYou are permanently banned from this server!\n \n§b§lZRAC CHEAT DETECTION\n \n§7Reason: §fKillaura detection\n§7Ban ID: §f" + banId;
        // Banned by name from a new address, then by address under a new name; Bob matches
        // neither.
        assertTrue(type("join Steve 10.0.0.9").contains("Steve" + kick));
        assertTrue(type("join Alex 10.0.0.5").contains("Alex" + kick));
        assertFalse(type("join Bob 10.0.0.7").contains("kicked"));
    }

    @Test
    void warnsAndBansByDetectionsOnJoin() throws Exception {
        start(ZERORULES, ZRAC);
        // Alex joins first so he can see broadcasts; addWarn then kick leave Steve with 5
        // detections before he rejoins.
        type("op Steve", "join Alex", "join Steve 10.0.0.5", "Steve /checktools addWarn", "Steve /checktools kick");
        String out = type("join Steve 10.0.0.5");
        assertTrue(out.contains("[Steve] " + PREFIX + "It looks like you used prohibited software. You have §6§l5 §canti-cheat detection, and §6§l0 §creports."), out);
        assertTrue(out.contains("[Steve] " + PREFIX + "There is §6§l5 §canti-cheat detection left before the account is blocked!"));

        // 5 + 5 = 10 detections: on this rejoin the maximum is reached, Steve is banned with his
        // address saved, and Alex is told.
        type("Steve /checktools addWarn", "Steve /checktools kick");
        out = type("join Steve 10.0.0.5");
        assertTrue(out.contains("§7Reason: §fThe maximum number of detections has been reached"));
        assertTrue(out.contains("[Alex] §7[§b§lZRAC DETECTION§7] §7Player Steve, has been removed from this game for cheating."));
        assertEquals("10.0.0.5", data("banned_players.yml").getString("Steve.ip"));
        // Once banned, Steve is kicked on join instead of being warned.
        assertFalse(type("join Steve 10.0.0.5").contains("There is"));
    }

    @Test
    void checkToolsGiveWarnKickAndBan() throws Exception {
        start(ZERORULES, ZRAC);
        assertTrue(type("join Steve 10.0.0.5", "Steve /checktools").contains("[Steve] " + PERMISSION_ERROR));

        // The perm line works although Steve is already online; bare /checktools gives the usage
        // error, knockback gives a KNOCKBACK 1000 stick, and addWarn adds 5 detections and sends a
        // notice to Alex.
        String out = type("perm Steve zrac.admin.checktools", "join Alex", "Steve /checktools", "Steve /checktools knockback", "Steve /checktools addWarn");
        assertTrue(out.contains("[Steve] " + PREFIX + "Argument Error! | Usage: /checktools <args>"));
        assertTrue(out.contains("Steve was given STICK \"§b§lKnockbacking Stick\" {KNOCKBACK=1000}"));
        assertTrue(out.contains("[Alex] §7[§b§lZRAC DETECTION§7] §7Added 5 warn"));
        assertEquals(5, data("userdata.yml").getInt("users.Steve.detections"));

        out = type("Steve /checktools kick");
        assertTrue(out.contains("Steve was kicked: §c§lYou has been kicked on this server!") && out.contains("[Alex] §7[§b§lZRAC DETECTION§7] §7Steve, has been kicked from this game."));
        // The kick marks Steve's Player offline, so getOnlinePlayers drops him.
        assertFalse(server.getOnlinePlayers().stream().anyMatch(player -> player.getName().equals("Steve")));

        // The rejoined Player gets the same permission set, so ban needs no new perm line.
        out = type("join Steve 10.0.0.5", "Steve /checktools ban");
        FileConfiguration bans = data("banned_players.yml");
        assertTrue(out.contains("Steve was kicked: §c§lYou are permanently banned") && out.contains("[Alex] §7[§b§lZRAC DETECTION§7] §7Player Steve, has been removed"));
        assertEquals(List.of("Steve", UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString(), "10.0.0.5", "Killaura detection"),
                List.of(bans.getString("Steve.name"), bans.getString("Steve.uuid"), bans.getString("Steve.ip"), bans.getString("Steve.reason")));
        assertTrue(bans.getString("Steve.banId").endsWith("-" + bans.getString("Steve.uuid")));
    }

    @Test
    void unbanLetsThePlayerJoinAgain() throws Exception {
        start(ZERORULES, ZRAC);
        // Admin holds only zrac.admin.unban; Steve is op, so he may ban himself.
        type("perm Admin zrac.admin.unban", "join Admin", "op Steve", "join Steve 10.0.0.5", "Steve /checktools ban");
        assertTrue(type("Admin /unban").contains("[Admin] " + PREFIX + "Argument Error! | Usage: /unban <playerName>"));
        type("Admin /unban Steve");
        // Unban leaves Steve's entry as an empty string instead of removing it; a missing key
        // would give null.
        assertEquals("", data("banned_players.yml").getString("Steve"));
        assertFalse(type("join Steve 10.0.0.5").contains("kicked"));
        type("Steve /checktools ban");
        assertEquals("10.0.0.5", data("banned_players.yml").getString("Steve.ip"));
    }

    @Test
    void reportIsSentOnceAndAdminsAreTold() throws Exception {
        start(ZERORULES, ZRAC);
        // Steve may report, Admin holds zrac.admin and is told of reports, and Alex has no
        // permission.
        type("perm Steve zrac.report", "perm Admin zrac.admin", "join Steve", "join Alex", "join Admin");
        assertTrue(type("Alex /report Steve").contains("[Alex] " + PERMISSION_ERROR));

        String out = type("Steve /report Alex");
        assertTrue(out.contains("[Steve] " + PREFIX + "§aReport has been sent!"));
        assertTrue(out.contains("[Admin] " + PREFIX + "Steve, has been sent report for Alex. Type /reportaccept Steve Alex to accept report!"));
        assertFalse(out.contains("[Alex]"));
        assertEquals(1, data("userdata.yml").getInt("users.Alex.reports"));
        assertEquals(List.of("Alex"), data("userdata.yml").getStringList("users.Steve.sentReports"));

        // A repeat report and a report of Bob, who never joined, are both refused, leaving Alex's
        // count at 1.
        assertTrue(type("Steve /report Alex").contains("You alerdy reported this player!"));
        assertTrue(type("Steve /report Bob").contains("[Steve] " + PREFIX + "Player not found!"));
        assertEquals(1, data("userdata.yml").getInt("users.Alex.reports"));
    }

    @Test
    void reportAcceptRemovesTheReport() throws Exception {
        start(ZERORULES, ZRAC);
        type("perm Steve zrac.report", "op Admin", "join Steve", "join Alex", "join Admin", "Steve /report Alex");
        assertTrue(type("Admin /reportaccept Steve Admin").contains("[Admin] " + PREFIX + "Report don`t found!"));
        assertTrue(type("Admin /reportaccept Steve").contains("[Admin] " + PREFIX + "Argument Error! | Usage: /reportaccept <sender> <target>"));
        // The restart keeps userdata.yml but forgets op, so op Admin is typed again; Steve and
        // Alex are offline at the accept.
        server.stop();
        start(ZERORULES, ZRAC);
        assertTrue(type("op Admin", "join Admin", "Admin /reportaccept Steve Alex").contains("[Admin] " + PREFIX + "§aReport accepted!"));
        // Accepting drops Alex's count from 1 to 0 and empties Steve's sentReports.
        assertEquals(0, data("userdata.yml").getInt("users.Alex.reports"));
        assertEquals(List.of(), data("userdata.yml").getStringList("users.Steve.sentReports"));
    }

    @Test
    void countersChangeUserdata() throws Exception {
        start(ZERORULES, ZRAC);
        type("join Steve");
        Main plugin = (Main) server.getPluginManager().getPlugin("ZRAC");
        Player steve = server.getPlayer("Steve");
        // Called directly: detections go 3 − 1 = 2 and reports 1 + 1 − 1 = 1.
        new AddWarn(plugin).addWarnToPlayer(steve, 3);
        new RemoveWarn(plugin).removePlayerWarn(steve, 1);
        new AddReport(plugin).addReportToPlayer(steve);
        new AddReport(plugin).addReportToPlayer(steve);
        new RemoveReport(plugin).removePlayerReport(steve);
        assertEquals(2, data("userdata.yml").getInt("users.Steve.detections"));
        assertEquals(1, data("userdata.yml").getInt("users.Steve.reports"));
    }
}
