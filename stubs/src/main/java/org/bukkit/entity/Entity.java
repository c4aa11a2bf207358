// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    World getWorld();

    UUID getUniqueId();

    EntityScheduler getScheduler();
}
