package welsara;

import org.jetbrains.annotations.NotNull;

final class UpdateNoticeTask implements Runnable {
    private final PluginHost plugin;
    private final String current;
    private final String latest;

    UpdateNoticeTask(@NotNull PluginHost plugin, @NotNull String current, @NotNull String latest) {
        this.plugin = plugin;
        this.current = current;
        this.latest = latest;
    }

    @Override
    public void run() {
        this.plugin.getLogger().info(this.current + " -> " + this.latest);
    }
}
