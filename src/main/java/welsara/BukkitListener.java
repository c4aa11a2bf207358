/*
 * Listener type tagged with platform id 0 that joins the plugin's listener contract with Bukkit's
 * Listener.
 */
package welsara;

import org.bukkit.event.Listener;

@PlatformId(value = 0)
interface BukkitListener extends PluginListener, Listener {
}
