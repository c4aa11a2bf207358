package welsara;

import java.util.Collection;

import welsara.api.Events;

// Tells each of the API's handlers about one event; a handler that throws is logged and the others
// are still told.
abstract class HandlerTask implements Runnable {
    protected final Collection handlers;
    protected final Database database;
    protected final PluginHost plugin;

    HandlerTask(Collection handlers, Database database, PluginHost plugin) {
        this.handlers = handlers;
        this.database = database;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        for (Object handler : this.handlers) {
            try {
                this.call((Events.Handler) handler);
            } catch (Throwable thrown) {
                EventDispatcher.INSTANCE.logException(this.database, thrown);
            }
        }
    }

    protected abstract void call(Events.Handler handler);
}
