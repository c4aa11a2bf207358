package welsara;

import java.util.Collection;

import welsara.api.Events;

final class BroadcastTask implements Runnable {
    protected final Collection handlers;
    protected final Database2 database;
    protected final PluginHost plugin;
    protected final CharSequence message;
    protected final String permission;

    @Override
    public final void run() {
        for (Object handler : this.handlers) {
            try {
                ((Events.Handler) handler).onBroadcast(this.message.toString(), this.permission);
            } catch (Throwable thrown) {
                EventDispatcher.INSTANCE.logException(this.database, thrown);
            }
        }
    }

    BroadcastTask(Collection handlers, Database2 database, PluginHost plugin, CharSequence message, String permission) {
        this.handlers = handlers;
        this.database = database;
        this.plugin = plugin;
        this.message = message;
        this.permission = permission;
    }
}
