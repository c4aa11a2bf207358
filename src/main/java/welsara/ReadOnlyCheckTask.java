package welsara;

import org.jetbrains.annotations.NotNull;

final class ReadOnlyCheckTask implements Runnable {
    private final PluginHost plugin;

    ReadOnlyCheckTask(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ((BanDatabase) this.plugin.getPluginByClass(BanDatabase.class)).setReadOnly(true);
    }
}
