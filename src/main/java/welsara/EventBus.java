package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Events for the servers that share the database. Only the delivery to the listeners of this
// server is here; the writer and the poller of the SYNC table are not.
final class EventBus extends PluginComponent {
    private final CopyOnWriteArrayList<Callback> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        this.listeners.clear();
    }

    public final void register(@NotNull Callback callback) {
        this.listeners.addIfAbsent(callback);
    }

    public final boolean unregister(@NotNull Callback callback) {
        return this.listeners.remove(callback);
    }

    public final void publish(@NotNull NotificationType type, @NotNull Database database, @NotNull CharSequence text, long origin) {
        PlayerEntry entry = database.getBanDatabase().findEntry(database, origin, false);
        for (Callback callback : this.listeners) {
            callback.handle(entry, type, text.toString());
        }
    }

    // origin defaults to the id of this server
    public static void publish$default(EventBus bus, NotificationType type, Database database, CharSequence text, long origin, int mask, @Nullable Object marker) {
        if ((mask & 4) != 0) {
            text = "";
        }
        if ((mask & 8) != 0) {
            PlayerEntry current = database.getBanDatabase().getCurrentEntry();
            origin = current != null ? current.getId() : -1L;
        }
        bus.publish(type, database, text, origin);
    }

    public EventBus(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
