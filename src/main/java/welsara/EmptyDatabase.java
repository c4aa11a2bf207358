package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The session handed out when there is no open pool or storage is read-only: it holds no SQL
// connection, so lookups find nothing, writes are dropped and raw SQL is refused.
final class EmptyDatabase implements Database {
    @NotNull
    private final PluginHost plugin;

    public EmptyDatabase(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public PluginHost getPlugin() {
        return this.plugin;
    }

    @Override
    public PreparedQuery prepare(@NotNull CharSequence sql) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long countAllRows() {
        return 0L;
    }

    @Override
    public void insert(@NotNull Punishment punishment) {
    }

    @Override
    public long lookupId(@NotNull Punishment punishment) {
        return 0L;
    }

    @Override
    public Punishment readPunishment(@NotNull ResultSet set, @NotNull BanType type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Punishment getPunishment(@NotNull String uuid, @NotNull BanType type, @Nullable String server) {
        return null;
    }

    @Override
    public List getPunishments(@Nullable String uuid, @Nullable String ip, @NotNull BanType type, @Nullable String server, boolean silent, int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public List getPunishments(@NotNull String uuid, @NotNull BanType type, @Nullable String server, int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public int countPunishments(@Nullable String uuid, @NotNull BanType type, @Nullable String server, boolean silent) {
        return 0;
    }

    @Override
    public Collection getPunishmentPage(@NotNull BanType type, @NotNull Number page, @NotNull Number pageSize, boolean global) {
        return CollectionsKt.emptyList();
    }

    @Override
    public Punishment copyPunishment(@NotNull Punishment punishment, boolean unique) {
        return null;
    }

    @Override
    public Punishment getActivePunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, boolean exemptCheck, boolean flag) {
        return null;
    }

    @Override
    public Punishment queryPunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, @Nullable String server, boolean exemptCheck, boolean flag) {
        return null;
    }

    @Override
    public Punishment findMatchingPunishment(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type) {
        return null;
    }

    @Override
    public List findMatchingPunishments(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type, boolean active) {
        return CollectionsKt.emptyList();
    }

    @Override
    public Punishment getPunishmentById(@NotNull String id, @NotNull BanType type, @Nullable String server) {
        return null;
    }

    @Override
    public Punishment getPunishmentById(long id, @NotNull BanType type, @Nullable String server) {
        return null;
    }

    @Override
    public long getMaxId(@NotNull TableType type, @NotNull String server, boolean useGlobalTransform) {
        return 0L;
    }

    @Override
    public int countRecords(@NotNull ListEntry entry, @Nullable String uuid, @Nullable String ip) {
        return 0;
    }

    @Override
    public Pair sumAmounts(@Nullable String uuid, @Nullable String ip, @NotNull PlayerHistory history, @NotNull ListEntry entry) {
        return new Pair(0.0, 0.0);
    }

    @Override
    public void recordRemoval(@Nullable String name, @Nullable String server, @NotNull CharSequence reason, @NotNull Punishment punishment, boolean byId) {
    }

    @Override
    public void recordRemoval(@Nullable String name, @Nullable String server, @NotNull CharSequence reason, @NotNull Punishment punishment) {
    }

    @Override
    public void saveRecord(@NotNull CharSequence name, long length, @NotNull Punishment punishment) {
    }

    @Override
    public void purgeBefore(@Nullable String user, long before) {
    }

    @Override
    public long deleteOlderThan(@NotNull String playerName, long timeStamp) {
        return 0L;
    }

    @Override
    public void cleanup(boolean force) {
    }

    @Override
    public HistoryEntry updateRecord(@NotNull HistoryEntry entry, boolean flag) {
        return entry;
    }

    @Override
    public void saveHistory(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean flag, boolean silent) {
    }

    @Override
    public int insertRecord(@NotNull HistoryEntry entry) {
        return 0;
    }

    @Override
    public boolean hasHistoryEntry(@Nullable String name, @Nullable String uuid, @NotNull String address) {
        return false;
    }

    @Override
    public HistoryEntry readUser(@NotNull ResultSet set, boolean active, @NotNull String databaseType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List findUsers(@Nullable String user, int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public HistoryEntry lookupPlayer(@Nullable String player) {
        return null;
    }

    @Override
    public void delete(@NotNull HistoryEntry entry) {
    }

    @Override
    public List lookupPlayers(@Nullable String player, int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public List getHistory(@NotNull String player) {
        return CollectionsKt.emptyList();
    }

    @Override
    public ResultSet queryHistory(@NotNull String playerName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasRecord(@NotNull String key, @NotNull BanType type) {
        return false;
    }

    @Override
    public ResultSet insertRecord(@NotNull String key, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResultSet queryRecord(@NotNull String key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasColumn(@NotNull TableType type, @NotNull String column, boolean define) {
        return false;
    }

    @Override
    public boolean hasTable(@NotNull TableType type) {
        return false;
    }

    @Override
    public boolean tableExists(@NotNull String table) {
        return false;
    }

    @Override
    public void importTable(@Nullable Connection source, @NotNull TableType table, boolean legacy) {
    }

    @Override
    public ResultSet selectByScope(@NotNull TableType table, @NotNull String scope, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResultSet selectAll(@NotNull TableType table) {
        throw new UnsupportedOperationException();
    }
}
