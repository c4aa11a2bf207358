package welsara;

import java.util.Collection;

import welsara.api.Events;

final class BroadcastTask extends HandlerTask {
    protected final CharSequence message;
    protected final String permission;

    @Override
    protected void call(Events.Handler handler) {
        handler.onBroadcast(this.message.toString(), this.permission);
    }

    BroadcastTask(Collection handlers, Database database, PluginHost plugin, CharSequence message, String permission) {
        super(handlers, database, plugin);
        this.message = message;
        this.permission = permission;
    }
}
