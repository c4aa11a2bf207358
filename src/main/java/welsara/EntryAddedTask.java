package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

final class EntryAddedTask implements Runnable {
    protected final Collection handlers;
    protected final Database2 database;
    protected final PluginHost plugin;
    protected final Entry entry;

    @Override
    public final void run() {
        for (Object handler : this.handlers) {
            try {
                ((Events.Handler) handler).onEntryAdded(this.entry);
            } catch (Throwable thrown) {
                EventDispatcher.INSTANCE.logException(this.database, thrown);
            }
        }
    }

    EntryAddedTask(Collection handlers, Database2 database, PluginHost plugin, Entry entry) {
        this.handlers = handlers;
        this.database = database;
        this.plugin = plugin;
        this.entry = entry;
    }
}
