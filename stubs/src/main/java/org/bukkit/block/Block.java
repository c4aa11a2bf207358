// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
