// Stand-in proxy, not a real one: the API's own event bus, which also prints the listener methods each event is handed to.
package net.md_5.bungee.standin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import net.md_5.bungee.event.EventBus;
import net.md_5.bungee.event.EventHandler;

final class StandInEventBus extends EventBus {
    private final StandInProxy proxy;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    StandInEventBus(StandInProxy proxy, Logger logger) {
        super(logger);
        this.proxy = proxy;
    }

    @Override
    public void register(Object listener) {
        super.register(listener);
        listeners.add(listener);
    }

    @Override
    public void unregister(Object listener) {
        super.unregister(listener);
        listeners.remove(listener);
    }

    @Override
    public void post(Object event) {
        List<String> handlers = new ArrayList<>();
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    handlers.add(listener.getClass().getName() + "." + method.getName());
                }
            }
        }
        if (!handlers.isEmpty()) {
            proxy.print("[" + event.getClass().getSimpleName() + " to " + String.join(", ", handlers) + "]");
        }
        super.post(event);
    }
}
