package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BanDatabase extends PluginComponent {
    private ConnectionPool dataSource;
    private java.util.concurrent.atomic.AtomicBoolean ready = new java.util.concurrent.atomic.AtomicBoolean();

    private final LazyValue configHolder = LazyFactory.create((ValueSupplier) new ConfigSupplier(this));

    private final LazyValue configHolder2 = LazyFactory.create((ValueSupplier) new PunishmentSupplier(this));

    private HikariSettings connectionFactory;
    private PlayerEntry cache;
    private HashMap cache2;
    private java.util.concurrent.atomic.AtomicLong lastActivity;
    private boolean enabled;
    private final java.util.concurrent.atomic.AtomicBoolean locked;
    private final java.util.concurrent.atomic.AtomicBoolean closed;
    private boolean autoCommit;
    private boolean paused;
    private byte mode;
    private long lastCheckMillis;
    private long lastTime;
    private int activeCount;
    private String driverName;
    private int batchSize;
    protected static final int DEFAULT_TIMEOUT;
    private static final String FIRST_CLASS_NAME;
    private static final String SECOND_CLASS_NAME;
    private static final String THIRD_CLASS_NAME;
    protected static final Dialect dialect;
    private static String[] strings;

    static {
        DEFAULT_TIMEOUT = 3000;
        // Must run before any strings[] lookup below, including the class-name constants.
        loadStrings();
        dialect = new Dialect(null);
        FIRST_CLASS_NAME = strings[535] + StoredEntry.class.getName() + strings[536];
        SECOND_CLASS_NAME = strings[537] + StoredValue.class.getName() + strings[538];
        THIRD_CLASS_NAME = strings[539] + QueryStatement.class.getName() + strings[540];
    }

    public final ConnectionPool getDataSource() {
        return dataSource;
    }

    public final ConfigManager getConfig() {
        return (ConfigManager) configHolder.get();
    }

    public final PunishmentManager getService() {
        return (PunishmentManager) configHolder2.get();
    }

    @org.jetbrains.annotations.Nullable() 
    public final PlayerEntry getCurrentEntry() {
        return cache;
    }

    @org.jetbrains.annotations.NotNull() 
    public final String getLabel() {
        java.lang.String v0;
        PlayerEntry i = cache;

        // Falls back to the session value when there is no current entry or its toString is null.
        v0 = i != null ? i.toString() : null;
        if (v0 == null) {
            v0 = getConfig().openSession().getSession();
        }
        return v0;
    }

    public final HashMap getCache() {
        return cache2;
    }

    public final void setBusy(boolean z) {
        enabled = z;
    }

    public final boolean isOpen() {
        // Read once into a local so the null check and the closed check see the same pool.
        ConnectionPool dataSource = this.dataSource;
        return dataSource != null && (!dataSource.isClosed2() && ready.get());
    }

    public final void setReadOnly(boolean state) {
        autoCommit = state;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean value) {
        paused = value;
    }

    public final byte getMode() {
        return mode;
    }

    public final void setMode(byte b) {
        mode = b;
    }

    public final long getLastCheckMillis() {
        return lastCheckMillis;
    }

    public final void setLastCheckMillis(long value) {
        lastCheckMillis = value;
    }

    public final long getLastUsedMillis() {
        return lastTime;
    }

    public final void setLastUsedMillis(long value) {
        lastTime = value;
    }

    public final int getActiveCount() {
        return activeCount;
    }

    public final String getUrl() {
        return driverName;
    }

    public final void setUrl(@org.jetbrains.annotations.NotNull() String str) {
        driverName = str;
    }

    public final int getRetryCount() {
        return batchSize;
    }

    public final void setRetryCount(int count) {
        batchSize = count;
    }

    public final java.sql.Connection openConnection() {
        long startTimeNano = System.nanoTime();
        java.sql.Connection connection = null;
        try {
            ConnectionPool dataSource = this.dataSource;
            if (dataSource != null && !dataSource.isClosed2()) {
                connection = dataSource.getConnection();
            }
        } catch (java.sql.SQLException e) {
            handleError((Throwable) e);
            return connection;
        }
        long elapsedNanos = System.nanoTime() - startTimeNano;
        // warn about connections that took unusually long to obtain
        if (elapsedNanos > 1000000000 && connection != null && !isVersionSupported()) {
            // Truncates to whole seconds. For example, 12.9 s gives 12 and no warning, while 13.0
            // s warns. The warning therefore starts at 13 s, not at 1 s.
            int seconds = (int) (elapsedNanos / 1E09);
            if (seconds > 12) {
                plugin.getLogger().warning(strings[0] + seconds + strings[1]);
            }
        }
        return connection;
    }

    public final String getTableName(@org.jetbrains.annotations.NotNull() PlayerData data) {
        java.lang.String tableType;

        // Mode 0 has no per-player table and returns null. Modes 1 and 2 use the player's table.
        // Any other mode is treated as impossible.
        switch (plugin.getStorageMode()) {
            case 0:
                tableType = null;
                break;
            case 1:
            case 2:
                tableType = data.getTable();
                break;

            default:
                Unreachable.fail();
                throw null;
        }
        return tableType;
    }

    public final boolean isConnectionHealthy() {
        // True only when the session reports closed and the cached entry is active.
        if (getConfig().openSession().isClosed()) {
            PlayerEntry entry = this.cache;
            if (entry != null && entry.isActive()) {
                return true;
            }
        }
        return false;
    }

    public static boolean syncWithChecksum$default(BanDatabase database, Database2 session, QueryBuilder query, boolean force, boolean trackChecksum, int i, Object obj) {
        // Bit 4 of the mask resets force to false and bit 8 resets trackChecksum to false. Other
        // bits leave the passed values in place.
        if ((i & 4) != 0) {
            force = false;
        }
        if ((i & 8) != 0) {
            trackChecksum = false;
        }
        return database.syncWithChecksum(session, query, force, trackChecksum);
    }

    /**
     * Returns true only when the stored hash matches and force is off, which skips schema work.
     * Every other path, including a successful schema apply, returns false.
     */
    public final boolean syncWithChecksum(@NotNull Database2 session, @Nullable QueryBuilder query, boolean force, boolean trackChecksum) {
        try {
            ConfigManager service = (ConfigManager) this.plugin.getModule(ConfigManager.class);
            java.io.File checksumFile = new java.io.File(plugin.getDataFolder(), strings[2]);
            // This revision string stays the hash if the digest cannot be built, so a missing
            // algorithm still yields a value to compare and store.
            String hash = String.valueOf(getRevision$default(this, false, 1, null));
            boolean failed = false;
            // Checked before the file is read, so it records whether this is the first run with no
            // stored hash.
            boolean created = !checksumFile.exists();
            try {
                Closeable closeable = new BufferedReader(
                        new InputStreamReader(new FileInputStream(FileHelper.prepare(checksumFile)), TextCharsets.DEFAULT), 128);
                Throwable primary = null;
                try {
                    // Only the first line of the checksum file is compared. An empty file gives
                    // null, which never equals the hash.
                    String storedHash = ((BufferedReader) closeable).readLine();
                    Config config = service.openSession();
                    try {
                        MessageDigest digest = MessageDigest.getInstance(strings[3]);
                        if (digest != null) {
                            digest.reset();
                            // The hash covers the server id and every connection setting, so
                            // changing any of them forces the schema step to run again.
                            String joined = Placeholder.join(new String[]{ServerInfo.getId(), config.getDriver(), config.getAddress(),
                                            config.getDatabase(), config.getUsername(), config.getPassword(), config.getTablePrefix()},
                                    (CharSequence) strings[4], null, null, 0, null, null, 62, null);
                            byte[] digestBytes = digest.digest(joined.getBytes(TextCharsets.DEFAULT));
                            digest.reset();
                            hash = HexEncoder.encode(digestBytes, false);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        ConfigManager.logError$default(service, e, 0, 2, null);
                        String message = e.getMessage();
                        if (message == null) {
                            message = strings[6];
                        }
                        String[] lines;
                        if (message.equals(strings[7])) {
                            lines = new String[]{strings[8]};
                        } else {
                            lines = new String[]{strings[9] + message};
                        }
                        new ErrorReport(service, Arrays.copyOf(lines, lines.length)).print();
                    }
                    // settings are unchanged since the last run
                    if (Checks.areEqual((Object) hash, (Object) storedHash) && !force) {
                        service.log(2, strings[10]);
                        return true;
                    }
                } catch (Throwable t) {
                    primary = t;
                    throw t;
                } finally {
                    CloseableHelper.closeFinally(closeable, primary);
                }
            } catch (Exception e) {
                handleError((Throwable) e);
                // A failed read still lets the schema step run, but the checksum is then not
                // written, so the next call tries again.
                failed = true;
            }
            // With no query nothing is applied or written. findEntry relies on this to re-run only
            // the checksum comparison.
            if (query != null) {
                if (!session.isSqlBased()) {
                    throw new IllegalArgumentException(strings[11].toString());
                }
                try {
                    SqlDatabase sqlDatabase = (SqlDatabase) session;
                    sqlDatabase.applySchema(session, trackChecksum, service, query, created);
                } catch (Throwable t) {
                    handleError(t);
                    failed = true;
                }
                // The new hash is saved only after both the read and the schema step succeeded.
                // Otherwise a half-applied schema would be recorded as current.
                if (!failed) {
                    try {
                        TypedCache.writeText(checksumFile, hash, null, 2, null);
                    } catch (Throwable t) {
                        handleError(t);
                    }
                }
            }
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onEnable() {
        try {
            BatchedWriteTask writeTask = (BatchedWriteTask) this.plugin.getModule(BatchedWriteTask.class);
            // flush queued writes before the pool is closed
            if (!((Collection) writeTask.getQueue()).isEmpty()) {
                try {
                    // All queued writes share one session, which closeFinally closes even when a
                    // write throws.
                    Database2 session = openConnectionOrSession(true);
                    Closeable closeable = (Closeable) session;
                    Throwable primary = null;
                    try {
                        for (QueuedWrite write : (Iterable<QueuedWrite>) writeTask.getQueue()) {
                            WriteExecutor.execute$default(session, write.getQuery(), write.getParameters(), write.getTarget(), false, false, 24, null);
                        }
                    } catch (Throwable t) {
                        primary = t;
                        throw t;
                    } finally {
                        CloseableHelper.closeFinally(closeable, primary);
                    }
                } catch (Exception e) {
                    // Only SQL errors that isIgnorableError accepts are swallowed. Anything else
                    // aborts the shutdown before the pool is closed.
                    if (!(e instanceof SQLException) || !isIgnorableError((Throwable) e)) {
                        throw e;
                    }
                }
            }
            // Cleared before the pool closes, so isOpen reports false while the close is in
            // progress.
            ready.set(false);

            ConnectionPool ds3 = dataSource;
            if (ds3 != null) {
                ds3.close();
            }
            // Once this is null, openConnection returns null and isBelowLimit counts zero active
            // connections.
            dataSource = (ConnectionPool) null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @org.jetbrains.annotations.NotNull() 
    public final java.sql.ResultSet query(@org.jetbrains.annotations.NotNull() QueryStatement query) throws SQLException {
        return connectionFactory.executeQuery(query);
    }

    public final int[] batch(@org.jetbrains.annotations.NotNull() java.sql.Statement statement) throws SQLException {
        return connectionFactory.executeBatch(statement);
    }

    @org.jetbrains.annotations.Nullable() 
    public final java.sql.ResultSet queryUnchecked(@org.jetbrains.annotations.NotNull() QueryStatement query) {
        return connectionFactory.tryQuery(query);
    }

    public final int update(@org.jetbrains.annotations.NotNull() QueryStatement dialect) {
        return connectionFactory.executeUpdate(dialect);
    }

    @org.jetbrains.annotations.NotNull() 
    public final PreparedQuery execute(@org.jetbrains.annotations.NotNull() QueryStatement statement) {
        // The update count is discarded, and callers always get an empty result.
        connectionFactory.executeUpdate(statement);
        return QueryResults.empty();
    }

    @org.jetbrains.annotations.NotNull() 
    public final List parseColumns(@org.jetbrains.annotations.NotNull() ConfigManager config) {
        String[] dataParts = config.openSession().getUrl();
        java.util.Collection entries = (java.util.Collection) new java.util.ArrayList<>(dataParts.length);

        for (java.lang.String item : dataParts) {
            String separator = strings[14];
            int limit = 5;
            RegexWrapper regex = new RegexWrapper(separator);
            // Splits each entry into at most 5 parts. An entry with fewer than 2 parts makes
            // array[1] throw.
            java.util.Collection split = (java.util.Collection) regex.split((java.lang.CharSequence) item, limit);
            java.lang.String[] array = (java.lang.String[]) split.toArray(new String[0]);
            java.lang.String id2 = (java.lang.String) Placeholder.getOrNull(array, 2);
            java.lang.String modifier = (java.lang.String) Placeholder.getOrNull(array, 3);
            if (modifier != null) {
                // When a fourth part exists, it is substituted into the third part.
                id2 = id2 != null ? TextHelper.replace(id2, strings[16], modifier, false, 4, null) : null;
            }
            java.lang.String suffix = (java.lang.String) Placeholder.getOrNull(array, 4);
            java.lang.String str = array[0];
            // A fixed locale keeps lowercasing independent of the server locale, for example under
            // Turkish dotted and dotless i rules.
            java.util.Locale locale = java.util.Locale.ENGLISH;
            entries.add(new ConfigEntry(str.toLowerCase(locale), array[1], id2, modifier, suffix));
        }
        return (java.util.List) entries;
    }

    @org.jetbrains.annotations.Nullable() 
    public final PlayerEntry findEntry(@org.jetbrains.annotations.NotNull() Database2 session, long entryId, boolean refresh) {
        // A cache miss with refresh triggers one checksum sync and one retry. The retry passes
        // false, so recursion stops after one level.
        PlayerEntry entryByKey = (PlayerEntry) cache2.get(entryId);

        if (entryByKey == null && refresh) {
            syncWithChecksum$default(this, session, null, false, false, 4, null);
            return findEntry(session, entryId, false);
        }
        return entryByKey;
    }

    public static boolean isBelowLimit$default(BanDatabase obj, int i, int i2, Object defaultArg0) {
        // Bit 1 of the mask defaults the margin to 1.
        if ((i2 & 1) != 0) {
            i = 1;
        }
        return obj.isBelowLimit(i);
    }

    public final boolean isBelowLimit(int param0) {
        int loadedSessions = getConfig().openSession().getBatchSize();

        int connectionPoolActiveConnections;
        ConnectionPool dataSource = getDataSource();
        PoolStats stats;
        if (dataSource != null && (stats = dataSource.getPoolStats()) != null) {
            connectionPoolActiveConnections = stats.getActiveConnections();
        } else {
            connectionPoolActiveConnections = 0;
        }
        // True when active connections are within param0 of the configured size and that size is
        // at least 3. For example, with size 10 and margin 1, it is true at 9 or more active
        // connections. With size 2, it is always false.
        return connectionPoolActiveConnections >= loadedSessions - param0 && loadedSessions >= 3;
    }
}
