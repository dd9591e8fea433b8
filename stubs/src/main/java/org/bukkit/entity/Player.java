// Stand-in for Bukkit's Player: a player of the stand-in server; what it is sent, and its kick, are printed.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer {

    private final String name;
    private final InetSocketAddress address;
    private final Set<String> ops;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private boolean online = true;

    public Player(String name, String address, Set<String> ops, Set<String> permissions) {
        this.name = name;
        this.address = InetSocketAddress.createUnresolved(address, 25565);
        this.ops = ops;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    // As an offline-mode server makes it: the same name always has the same UUID.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean isOp() {
        return ops.contains(name);
    }

    public boolean hasPermission(String permission) {
        return isOp() || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void kickPlayer(String message) {
        // Only marks the player offline and prints; no kick event is called, unlike Bukkit, which
        // fires PlayerKickEvent.
        online = false;
        System.out.println(name + " was kicked: " + message);
    }

    public boolean isOnline() {
        return online;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
