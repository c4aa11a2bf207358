package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Stand-in: DataFlushTask's job for a player who joined a server behind the proxy. What its run() does is
// not known from its callers, so it does nothing; the self-test in StartupCheckTask reads its key and the
// notice it builds from the player's other accounts.
final class MessageDispatcher implements Runnable {
    private final PluginHost plugin;
    private final String name;
    private final String uuid;
    private final String ip;

    @Override
    public void run() {
    }

    // the address of the player, under which the other accounts are found
    @Nullable
    public final String getKey() {
        return this.ip;
    }

    // the notice about the entry's other accounts
    @NotNull
    public final String format(@NotNull Database2 database, @NotNull HistoryEntry entry, @NotNull RecordLookup lookup) {
        return database.applyTemplate((CharSequence) Messages.playerListEntry, entry, false) + lookup.getSummary();
    }

    MessageDispatcher(@NotNull PluginHost plugin, @NotNull String name, @NotNull String uuid, @Nullable String ip) {
        this.plugin = plugin;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }
}
