// Stand-in proxy, not a real one: the event manager (@Subscribe methods called by order, then by registration, and the
// EventTask each returns run on a pool thread before the next method is called); each call is printed before it is made.
package com.velocitypowered.standin;

import com.velocitypowered.api.event.Continuation;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

final class StandInEventManager implements EventManager {
    private final StandInProxy proxy;
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private record Handler(Object plugin, Object listener, Method method, int order) {
    }

    StandInEventManager(StandInProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void register(Object plugin, Object listener) {
        for (Method method : listener.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, subscribe.order().ordinal()));
            }
        }
    }

    @Override
    public void unregisterListener(Object plugin, Object listener) {
        handlers.removeIf(handler -> handler.plugin == plugin && handler.listener == listener);
    }

    @Override
    public void unregisterListeners(Object plugin) {
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    void fire(Object event) {
        String type = event.getClass().getSimpleName();
        List<Handler> called = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                called.add(handler);
            }
        }
        called.sort(Comparator.comparingInt(Handler::order));
        if (called.isEmpty()) {
            proxy.print("[event " + type + "] no listener");
        }
        for (Handler handler : called) {
            String name = handler.listener.getClass().getName() + "." + handler.method.getName();
            proxy.print("[event " + type + "] " + name);
            try {
                Object task = handler.method.invoke(handler.listener, event);
                if (task instanceof EventTask) {
                    CompletableFuture<Void> done = new CompletableFuture<>();
                    proxy.scheduler.async.execute(() -> ((EventTask) task).execute(new Continuation() {
                        @Override
                        public void resume() {
                            done.complete(null);
                        }

                        @Override
                        public void resumeWithException(Throwable exception) {
                            done.completeExceptionally(exception);
                        }
                    }));
                    done.join();
                }
            } catch (Throwable e) {
                Throwable cause = e instanceof InvocationTargetException || e instanceof CompletionException ? e.getCause() : e;
                Logger.getLogger("Proxy").log(Level.SEVERE, "Could not pass " + type + " to " + name, cause);
            }
        }
    }
}
