package welsara;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import welsara.api.Events;

import org.jetbrains.annotations.NotNull;

final class EventsImpl extends Events {
    private final CopyOnWriteArrayList<Events.Handler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void register(Events.Handler handler) {
        this.handlers.addIfAbsent(handler);
    }

    @Override
    public void unregister(Events.Handler handler) {
        this.handlers.remove(handler);
    }

    @NotNull
    public final Collection getHandlers() {
        return this.handlers;
    }
}
