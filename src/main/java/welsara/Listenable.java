package welsara;

import net.md_5.bungee.api.plugin.Listener;

@LoadOrder(value = 1)
interface Listenable extends Listener2, Listener {
}
