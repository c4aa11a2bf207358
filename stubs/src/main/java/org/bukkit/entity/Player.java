// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public interface Player extends Entity, OfflinePlayer {
    String getDisplayName();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
