package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Queues a player's name, uuid and ip for BatchedWriteTask, which stores them in the history table.
final class HistoryQueueTask implements Runnable {
    private final PluginHost plugin;
    private final String name;
    private final String uuid;
    private final String ip;

    @Override
    public void run() {
        BatchedWriteTask writer = (BatchedWriteTask) this.plugin.getPluginByClass(BatchedWriteTask.class);
        writer.getQueue().offer(new StringTriple(this.name, this.uuid, this.ip));
    }

    HistoryQueueTask(@NotNull PluginHost plugin, @NotNull String name, @NotNull String uuid, @Nullable String ip) {
        this.plugin = plugin;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }
}
