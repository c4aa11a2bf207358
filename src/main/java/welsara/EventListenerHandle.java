package welsara;

import org.bukkit.event.Listener;

@ListenerMarker(value = 0)
interface EventListenerHandle extends Listener2, Listener {
}
