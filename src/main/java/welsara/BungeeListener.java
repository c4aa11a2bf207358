package welsara;

import net.md_5.bungee.api.plugin.Listener;

@PlatformId(value = 1)
interface BungeeListener extends PluginListener, Listener {
}
