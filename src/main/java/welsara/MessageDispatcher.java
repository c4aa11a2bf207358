package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Stand-in: DataFlushTask's job for a player who joined a server behind the proxy. What it does is
// not known from its callers (the self-test in StartupCheckTask points to a notice built from the
// player's history rows), so it does nothing.
final class MessageDispatcher implements Runnable {
    private final PluginHost plugin;
    private final String name;
    private final String uuid;
    private final String ip;

    @Override
    public void run() {
    }

    MessageDispatcher(@NotNull PluginHost plugin, @NotNull String name, @NotNull String uuid, @Nullable String ip) {
        this.plugin = plugin;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }
}
