package welsara;

import org.bukkit.event.Listener;

@LoadOrder(value = 0)
interface BukkitListener extends Listener2, Listener {
}
