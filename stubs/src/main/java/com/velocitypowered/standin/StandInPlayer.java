// Stand-in proxy, not a real one: a player of an offline-mode proxy, who has no permissions; what it is sent is printed.
package com.velocitypowered.standin;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.kyori.adventure.text.Component;

final class StandInPlayer implements Player {
    private final StandInProxy proxy;
    private final String name;
    private final UUID uniqueId;
    private final InetSocketAddress address;
    volatile RegisteredServer server;
    volatile boolean active;

    StandInPlayer(StandInProxy proxy, String name, InetSocketAddress address) {
        this.proxy = proxy;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.address = address;
    }

    @Override
    public String getUsername() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Optional<ServerConnection> getCurrentServer() {
        RegisteredServer current = server;
        return current == null ? Optional.empty() : Optional.of(current::getServerInfo);
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        return address;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void sendMessage(Component message) {
        proxy.print("[to " + name + "] " + StandInProxy.plain(message));
    }

    @Override
    public void disconnect(Component reason) {
        proxy.print("[kick " + name + "] " + StandInProxy.plain(reason));
        proxy.remove(this);
    }

    @Override
    public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
        proxy.print("[plugin message " + name + "] " + identifier.getId() + " (" + data.length + " bytes)");
        return true;
    }
}
