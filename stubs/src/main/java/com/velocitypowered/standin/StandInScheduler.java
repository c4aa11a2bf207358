// Stand-in proxy, not a real one: the scheduler; a proxy has no main thread, so every task runs on a pool thread.
package com.velocitypowered.standin;

import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

final class StandInScheduler implements Scheduler {
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    final ExecutorService async = Executors.newCachedThreadPool();

    @Override
    public TaskBuilder buildTask(Object plugin, Runnable runnable) {
        Runnable body = () -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                Logger.getLogger("Proxy").log(Level.SEVERE, "Plugin " + plugin.getClass().getName() + " generated an exception while executing a task", e);
            }
        };
        return new TaskBuilder() {
            private long delay;
            private long period;

            @Override
            public TaskBuilder delay(long time, TimeUnit unit) {
                delay = unit.toMillis(time);
                return this;
            }

            @Override
            public TaskBuilder repeat(long time, TimeUnit unit) {
                period = unit.toMillis(time);
                return this;
            }

            // the timer thread only hands each run to the pool, as a task may run long
            @Override
            public ScheduledTask schedule() {
                Runnable start = () -> async.execute(body);
                Future<?> future = delay <= 0 && period <= 0 ? async.submit(body)
                        : period > 0 ? timer.scheduleAtFixedRate(start, delay, period, TimeUnit.MILLISECONDS)
                        : timer.schedule(start, delay, TimeUnit.MILLISECONDS);
                return () -> future.cancel(false);
            }
        };
    }

    void shutdown() throws InterruptedException {
        timer.shutdownNow();
        async.shutdown();
        async.awaitTermination(5, TimeUnit.SECONDS);
    }
}
