// Stand-in proxy, not a real one: the scheduler; each task runs on its plug-in's executor, sleeping out its delay and period.
package net.md_5.bungee.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

final class StandInScheduler implements TaskScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private final class Task implements ScheduledTask, Runnable {
        private final int id = ids.incrementAndGet();
        private final Plugin owner;
        private final Runnable task;
        private final long delay;
        private final long period;
        private volatile boolean running = true;

        private Task(Plugin owner, Runnable task, long delay, long period) {
            this.owner = owner;
            this.task = task;
            this.delay = delay;
            this.period = period;
        }

        @Override
        public int getId() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Plugin getOwner() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Runnable getTask() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void cancel() {
            running = false;
            tasks.remove(id);
        }

        @Override
        public void run() {
            try {
                Thread.sleep(delay);
                while (running) {
                    try {
                        task.run();
                    } catch (Throwable e) {
                        owner.getLogger().log(Level.WARNING, "Task " + id + " of " + owner.getDescription().getName() + " encountered an exception", e);
                    }
                    if (period <= 0) {
                        break;
                    }
                    Thread.sleep(period);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                cancel();
            }
        }
    }

    @Override
    public void cancel(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancel(ScheduledTask task) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int cancel(Plugin plugin) {
        int count = 0;
        for (Task task : tasks.values()) {
            if (task.owner == plugin) {
                task.cancel();
                count++;
            }
        }
        return count;
    }

    @Override
    public ScheduledTask runAsync(Plugin owner, Runnable task) {
        return schedule(owner, task, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
        return schedule(owner, task, delay, 0, unit);
    }

    @Override
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
        Task scheduled = new Task(owner, task, unit.toMillis(delay), unit.toMillis(period));
        tasks.put(scheduled.id, scheduled);
        owner.getExecutorService().execute(scheduled);
        return scheduled;
    }

    @Override
    public Unsafe unsafe() {
        return Plugin::getExecutorService;
    }
}
