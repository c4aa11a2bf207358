package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

final class EntryAddedTask extends HandlerTask {
    protected final Entry entry;

    @Override
    protected void call(Events.Handler handler) {
        handler.onEntryAdded(this.entry);
    }

    EntryAddedTask(Collection handlers, Database database, PluginHost plugin, Entry entry) {
        super(handlers, database, plugin);
        this.entry = entry;
    }
}
