// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.command;

import org.bukkit.block.Block;

public interface BlockCommandSender extends CommandSender {
    Block getBlock();
}
