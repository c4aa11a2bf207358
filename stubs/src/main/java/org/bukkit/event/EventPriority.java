// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
