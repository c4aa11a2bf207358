package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// One storage session. The bridges with default arguments and the default implementations live in
// PunishmentUtilsKt.
interface Database extends Closeable {
    @Override
    void close();

    boolean isClosed();

    default boolean isOpen() {
        return PunishmentUtilsKt.isOpen(this);
    }

    @NotNull
    PluginHost getPlugin();

    @NotNull
    default BanDatabase getBanDatabase() {
        return PunishmentUtilsKt.getBanDatabase(this);
    }

    @NotNull
    PreparedQuery prepare(@NotNull CharSequence sql);

    long countAllRows();

    void insert(@NotNull Punishment punishment) throws IOException, SQLException;

    long lookupId(@NotNull Punishment punishment);

    @NotNull
    Punishment readPunishment(@NotNull ResultSet set, @NotNull BanType type) throws SQLException;

    @NotNull
    default List readEntries(@NotNull ResultSet set, @NotNull BanType type) throws SQLException {
        return PunishmentUtilsKt.readEntries(this, set, type);
    }

    @Nullable
    Punishment getPunishment(@NotNull String uuid, @NotNull BanType type, @Nullable String server);

    @NotNull
    List getPunishments(@Nullable String uuid, @Nullable String ip, @NotNull BanType type, @Nullable String server, boolean silent, int limit);

    @NotNull
    List getPunishments(@NotNull String uuid, @NotNull BanType type, @Nullable String server, int limit);

    int countPunishments(@Nullable String uuid, @NotNull BanType type, @Nullable String server, boolean silent);

    @NotNull
    Collection getPunishmentPage(@NotNull BanType type, @NotNull Number page, @NotNull Number pageSize, boolean global);

    @Nullable
    Punishment copyPunishment(@NotNull Punishment punishment, boolean unique) throws SQLException;

    @Nullable
    Punishment getActivePunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, boolean exemptCheck, boolean flag) throws SQLException;

    @Nullable
    Punishment queryPunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, @Nullable String server, boolean exemptCheck, boolean flag) throws SQLException;

    @Nullable
    Punishment findMatchingPunishment(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type) throws SQLException;

    @NotNull
    List findMatchingPunishments(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type, boolean active) throws SQLException;

    @Nullable
    Punishment getPunishmentById(@NotNull String id, @NotNull BanType type, @Nullable String server) throws SQLException;

    @Nullable
    Punishment getPunishmentById(long id, @NotNull BanType type, @Nullable String server) throws SQLException;

    long getMaxId(@NotNull TableType type, @NotNull String server, boolean useGlobalTransform);

    int countRecords(@NotNull ListEntry entry, @Nullable String uuid, @Nullable String ip);

    @NotNull
    Pair sumAmounts(@Nullable String uuid, @Nullable String ip, @NotNull PlayerHistory history, @NotNull ListEntry entry);

    void recordRemoval(@Nullable String name, @Nullable String server, @NotNull CharSequence reason, @NotNull Punishment punishment, boolean byId);

    void recordRemoval(@Nullable String name, @Nullable String server, @NotNull CharSequence reason, @NotNull Punishment punishment);

    void saveRecord(@NotNull CharSequence name, long length, @NotNull Punishment punishment);

    void purgeBefore(@Nullable String user, long before);

    long deleteOlderThan(@NotNull String playerName, long timeStamp);

    void cleanup(boolean force);

    @NotNull
    HistoryEntry updateRecord(@NotNull HistoryEntry entry, boolean flag);

    void saveHistory(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean flag, boolean silent);

    int insertRecord(@NotNull HistoryEntry entry);

    boolean hasHistoryEntry(@Nullable String name, @Nullable String uuid, @NotNull String address);

    @NotNull
    HistoryEntry readUser(@NotNull ResultSet set, boolean active, @NotNull String databaseType) throws SQLException;

    @NotNull
    List findUsers(@Nullable String user, int limit);

    @Nullable
    HistoryEntry lookupPlayer(@Nullable String player) throws SQLException;

    void delete(@NotNull HistoryEntry entry) throws SQLException;

    @NotNull
    List lookupPlayers(@Nullable String player, int limit) throws SQLException;

    @NotNull
    List getHistory(@NotNull String player) throws SQLException;

    @NotNull
    ResultSet queryHistory(@NotNull String playerName);

    boolean hasRecord(@NotNull String key, @NotNull BanType type);

    ResultSet insertRecord(@NotNull String key, int value) throws SQLException;

    ResultSet queryRecord(@NotNull String key);

    boolean hasColumn(@NotNull TableType type, @NotNull String column, boolean define) throws SQLException;

    boolean hasTable(@NotNull TableType type) throws SQLException;

    boolean tableExists(@NotNull String table) throws SQLException;

    void importTable(@Nullable Connection source, @NotNull TableType table, boolean legacy) throws IOException, SQLException;

    ResultSet selectByScope(@NotNull TableType table, @NotNull String scope, int mode);

    ResultSet selectAll(@NotNull TableType table) throws SQLException;

    @NotNull
    default List findEntries(@NotNull HistoryEntry entry, @NotNull BanType type, @NotNull String history, boolean tag, int limit) {
        return PunishmentUtilsKt.findEntries(this, entry, type, history, tag, limit);
    }

    @NotNull
    default List listByRecord(@NotNull Punishment entry, int secs) {
        return PunishmentUtilsKt.listByRecord(this, entry, secs);
    }

    @NotNull
    default List listByEntry(@NotNull PlayerData record, @NotNull BanType type, boolean tag, int limit) {
        return PunishmentUtilsKt.listByEntry(this, record, type, tag, limit);
    }

    default String resolveName(@NotNull PlayerData player) {
        return PunishmentUtilsKt.resolveName(this, player);
    }

    default CharSequence formatMessage(@NotNull CharSequence text, @NotNull PlayerData player) {
        return PunishmentUtilsKt.formatMessage(this, text, player);
    }

    default CharSequence replacePlaceholders(@NotNull CharSequence text, @Nullable String escapedName, @Nullable String suffix, boolean useFallback) {
        return PunishmentUtilsKt.replacePlaceholders(this, text, escapedName, suffix, useFallback);
    }

    default CharSequence expandText(@NotNull CharSequence text) {
        return PunishmentUtilsKt.expandText(this, text);
    }

    default CharSequence applyTemplate(@NotNull CharSequence text, @Nullable HistoryEntry entry, boolean escape) {
        return PunishmentUtilsKt.applyTemplate(this, text, entry, escape);
    }

    default CharSequence formatOptional(@NotNull CharSequence text, @Nullable PlayerData player) {
        return PunishmentUtilsKt.formatOptional(this, text, player);
    }

    default CharSequence formatRecord(@NotNull CharSequence text, @NotNull Join join) {
        return PunishmentUtilsKt.formatRecord(this, text, join);
    }

    default CharSequence applyRecord(@NotNull CharSequence text, @Nullable Punishment record, boolean isWildcard) {
        return PunishmentUtilsKt.applyRecord(this, text, record, isWildcard);
    }

    default CharSequence applyRecordAndTarget(@NotNull CharSequence text, @Nullable Punishment record, @Nullable HistoryEntry entry, boolean tableNameMode) {
        return PunishmentUtilsKt.applyRecordAndTarget(this, text, record, entry, tableNameMode);
    }

    default CharSequence formatWithDate(@NotNull CharSequence base, @Nullable String prefix, @Nullable String suffix, @Nullable String selectColumns, @Nullable String condition, @Nullable String countingMode) {
        return PunishmentUtilsKt.formatWithDate(this, base, prefix, suffix, selectColumns, condition, countingMode);
    }

    default boolean matchesEntry(@NotNull Punishment record, @NotNull PlayerData player) {
        return PunishmentUtilsKt.matchesEntry(this, record, player);
    }

    default boolean isActive(@NotNull Punishment record) {
        return PunishmentUtilsKt.isActive(this, record);
    }
}
