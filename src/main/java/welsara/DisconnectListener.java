/*
 * Keeps the plugin's player list and peak-player counter in step with disconnects when the plugin
 * runs on platform 1. The listener must be enabled first: onEnable registers it as the player list
 * and as an event listener. Each disconnect then raises the stored peak to the current online
 * count when that count is higher.
 */
package welsara;

import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

@PlatformId(value = 1)
public final class DisconnectListener extends BungeeOnlinePlayerProvider implements BungeeListener {
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void onDisable() {
        plugin.unregisterListeners(new PluginListener[]{this});
    }

    @Override
    public void onEnable() {
        // Any other platform id aborts enabling before the listener or player list is installed.
        if (plugin.getPlatform() != 1) {
            throw new IllegalArgumentException(strings[0]);
        }
        plugin.setPlayerList(this);
        plugin.registerListeners(new PluginListener[]{this});
    }

    @EventHandler
    public final void onPlayerDisconnect(@NotNull PlayerDisconnectEvent event) {
        plugin.wrapPlayer(event.getPlayer());
        PeakPlayerCount peakCount = (PeakPlayerCount) plugin.getPluginByClass(PeakPlayerCount.class);
        int peak = peakCount.getPeakCount();
        Platform platform = PlatformFactory.create(plugin);
        int count = ((BungeeAdapter) platform).getOnlinePlayerCount();
        // Math.max keeps the peak from ever dropping, so a stored peak of 50 with 42 online stays
        // 50.
        peakCount.setPeakCount(Math.max(peak, count));
    }

    public DisconnectListener(@NotNull PluginHost pluginHost) {
        super(pluginHost);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                -1932217028), StringDecoder.decode("", 122508715)};
    }
}
