package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// DataFlushTask's job for a player who joined a server behind the proxy: finds the player's stored entry and the
// other accounts seen on its address, and tells staff of them once they reach the configured minimum, as the alt
// list command shows them. The self-test in StartupCheckTask reads its key and the notice it builds.
final class AltAccountNoticeTask implements Runnable {
    private final PluginHost plugin;
    private final String name;
    private final String uuid;
    private final String ip;

    @Override
    public void run() {
        BanDatabase database = (BanDatabase) this.plugin.getPluginByClass(BanDatabase.class);
        ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        try {
            Database session = database.openSession(false);
            Closeable closeable = (Closeable) session;
            Throwable failure = null;
            try {
                HistoryEntry entry = session.lookupPlayer(this.uuid);
                if (entry != null) {
                    AltAccountLookup lookup = new AltAccountLookup(entry.getName(), session, null, false, 0, 28, null).load();
                    if (!lookup.isEmpty() && lookup.getCount() >= config.getConfig().getMinimumMatches()) {
                        PunishmentManager manager = (PunishmentManager) this.plugin.getPluginByClass(PunishmentManager.class);
                        manager.broadcast(session, this.format(session, entry, lookup), NotificationType.DETAIL, null, null, true, false, null);
                    }
                }
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(closeable, failure);
            }
        } catch (SQLException e) {
            if (!database.isIgnorableError(e)) {
                database.handleError(e);
            }
        }
    }

    // the address of the player, under which the other accounts are found
    @Nullable
    public final String getKey() {
        return this.ip;
    }

    // the notice about the entry's other accounts
    @NotNull
    public final String format(@NotNull Database database, @NotNull HistoryEntry entry, @NotNull AltAccountLookup lookup) {
        return database.applyTemplate(Messages.playerListEntry, entry, false) + lookup.getSummary();
    }

    AltAccountNoticeTask(@NotNull PluginHost plugin, @NotNull String name, @NotNull String uuid, @Nullable String ip) {
        this.plugin = plugin;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }
}
