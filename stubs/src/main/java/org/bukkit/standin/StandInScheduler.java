// Stand-in server, not a real one: the scheduler, in ticks of 50 ms, main-thread tasks run by the stand-in's main thread.
package org.bukkit.standin;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class StandInScheduler implements BukkitScheduler {
    static final long TICK_MILLIS = 50;

    private final AtomicInteger ids = new AtomicInteger();
    private final PriorityQueue<Task> queue = new PriorityQueue<>(Comparator.comparingLong((Task task) -> task.nextRun).thenComparingInt(task -> task.id));
    private final ExecutorService async = Executors.newCachedThreadPool();

    private final class Task implements BukkitTask, Runnable {
        private final int id = ids.incrementAndGet();
        private final Plugin plugin;
        private final Runnable body;
        private final boolean sync;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        private Task(Plugin plugin, Runnable body, boolean sync, long delay, long period) {
            this.plugin = plugin;
            this.body = body;
            this.sync = sync;
            this.period = period;
            this.nextRun = System.currentTimeMillis() + Math.max(0, delay) * TICK_MILLIS;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
            synchronized (queue) {
                queue.remove(this);
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                body.run();
            } catch (Throwable e) {
                plugin.getLogger().log(Level.WARNING, "Plugin " + plugin.getName() + " generated an exception while executing task " + id, e);
            }
        }
    }

    private BukkitTask schedule(Plugin plugin, Runnable body, boolean sync, long delay, long period) {
        Task task = new Task(plugin, body, sync, delay, period);
        if (!sync && delay <= 0 && period <= 0) {
            async.execute(task);
        } else {
            synchronized (queue) {
                queue.add(task);
            }
        }
        return task;
    }

    // Called on the main thread: runs the main-thread tasks that are due and hands the due async ones to the executor.
    void runDue() {
        long now = System.currentTimeMillis();
        while (true) {
            Task task;
            synchronized (queue) {
                task = queue.peek();
                if (task == null || task.nextRun > now) {
                    return;
                }
                queue.poll();
                if (task.period > 0) {
                    task.nextRun = now + task.period * TICK_MILLIS;
                    queue.add(task);
                }
            }
            if (task.sync) {
                task.run();
            } else {
                async.execute(task);
            }
        }
    }

    Future<?> submitAsync(Runnable body) {
        return async.submit(body);
    }

    void shutdown() throws InterruptedException {
        async.shutdown();
        async.awaitTermination(5, TimeUnit.SECONDS);
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        schedule(plugin, future, true, 0, 0);
        return future;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        synchronized (queue) {
            queue.removeIf(task -> {
                if (task.plugin.equals(plugin)) {
                    task.cancelled = true;
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, 0);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, 0);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, Math.max(1, period));
    }
}
