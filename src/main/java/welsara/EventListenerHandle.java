package welsara;

import org.bukkit.event.Listener;

@LoadOrder(value = 0)
interface EventListenerHandle extends Listener2, Listener {
}
