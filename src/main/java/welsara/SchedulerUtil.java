/*
 * Thin wrappers over Folia's schedulers for running a task on the global region, on an entity's
 * own scheduler, or in the region that owns a location.
 */
package welsara;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

class SchedulerUtil {

    /**
     * Shared empty callback, passed as the retired callback to the entity scheduler.
     */
    private static final Runnable NO_OP = () -> {
    };

    public static void runGlobal(BukkitPlugin plugin, Runnable task) {
        plugin.getServer().getGlobalRegionScheduler().execute(plugin, task);
    }

    /**
     * The handle must be an Entity or the cast fails. Because NO_OP is the retired callback, a
     * task whose entity is removed before it runs is dropped without any other action.
     */
    public static void runForEntity(BukkitPlugin plugin, PlayerData entity, Runnable task) {
        ((Entity) entity.getHandle()).getScheduler().execute(plugin, task, NO_OP, 0L);
    }

    public static void runAtLocation(BukkitPlugin plugin, Location location, Runnable task) {
        plugin.getServer().getRegionScheduler().execute(plugin, location, task);
    }

}
