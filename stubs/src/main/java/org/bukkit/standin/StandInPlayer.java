// Stand-in server, not a real one: a player of an offline-mode server, who has no permissions; what it is sent is printed.
package org.bukkit.standin;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    private final InetSocketAddress address;
    volatile boolean online;

    StandInPlayer(StandInServer server, String name, UUID uniqueId, InetSocketAddress address) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
        this.address = address;
    }

    static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    @Override
    public void kickPlayer(String message) {
        if (!server.isPrimaryThread()) {
            throw new IllegalStateException("Asynchronous player kick!");
        }
        server.print("[kick " + name + "] " + message);
        server.remove(this);
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        server.print("[plugin message " + name + "] " + channel + " (" + message.length + " bytes)");
    }

    @Override
    public World getWorld() {
        return server.world;
    }

    @Override
    public EntityScheduler getScheduler() {
        throw new UnsupportedOperationException("This stand-in server is not Folia");
    }
}
