// Stand-in proxy, not a real one: a server behind the proxy, known by its name only (no address, nothing runs there).
package net.md_5.bungee.standin;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;

final class StandInServerInfo implements ServerInfo {
    private final StandInProxy proxy;
    private final String name;

    StandInServerInfo(StandInProxy proxy, String name) {
        this.proxy = proxy;
        this.name = name;
    }

    // a player's connection to this server
    Server connection() {
        return new Server() {
            @Override
            public ServerInfo getInfo() {
                return StandInServerInfo.this;
            }

            @Override
            public void sendData(String channel, byte[] data) {
                throw new UnsupportedOperationException();
            }

            @Override
            public InetSocketAddress getAddress() {
                throw new UnsupportedOperationException();
            }

            @Override
            public SocketAddress getSocketAddress() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void disconnect(String reason) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void disconnect(BaseComponent... reason) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void disconnect(BaseComponent reason) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean isConnected() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Unsafe unsafe() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public InetSocketAddress getAddress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public SocketAddress getSocketAddress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getMotd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRestricted() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getPermission() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canAccess(CommandSender sender) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendData(String channel, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean sendData(String channel, byte[] data, boolean queue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void ping(Callback<ServerPing> callback) {
        throw new UnsupportedOperationException();
    }
}
