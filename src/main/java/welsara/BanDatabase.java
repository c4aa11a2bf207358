package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransientConnectionException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipException;

import javax.sql.DataSource;
import javax.sql.rowset.RowSetProvider;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BanDatabase extends PluginComponent {
    /**
     * Pool built at the end of connect. It is null before the first connect, during connect, after
     * a connect that failed or found no driver, and after onDisable, so every reader here checks
     * for null before use.
     */
    private HikariDataSource dataSource;
    /**
     * Set to true only at the end of a successful connect and back to false in onDisable. isOpen
     * requires it, and the startup info lines in connect and loadDriver are printed only while it
     * is false, so a reconnect after startup stays quiet.
     */
    private java.util.concurrent.atomic.AtomicBoolean ready = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * Resolved on the first getConfig call through ConfigManagerSupplier and reused afterwards.
     */
    private final Lazy configManager = LazyKt.lazy((Function0) new ConfigManagerSupplier(this));

    /**
     * Resolved on the first getService call through PunishmentManagerSupplier and reused
     * afterwards.
     */
    private final Lazy punishmentManager = LazyKt.lazy((Function0) new PunishmentManagerSupplier(this));

    /**
     * Runs every call made through query, batch, queryUnchecked, update and execute, and formats
     * the host part of the JDBC URL in connect. The constructor installs a plain
     * StatementExecutor, and connect swaps in a SqliteSettings for one storage type.
     */
    private StatementExecutor statementExecutor;
    /**
     * Row of the servers table whose name equals the configured server name, set by refreshEntries
     * on the first matching row. initializeTables clears it, and while it is null getServerName
     * falls back to the configured name and isSyncActive reports false.
     */
    private PlayerEntry currentEntry;
    /**
     * Server rows keyed by their boxed long id. refreshEntries clears and refills it only after a
     * full read, and findEntry looks ids up here.
     */
    private HashMap entries;
    /**
     * Wall-clock time of the last refresh that read all rows. Starting at 0 lets the first
     * refreshEntries call run, and the 3000 ms throttle is measured from this value.
     */
    private java.util.concurrent.atomic.AtomicLong lastRefreshMillis;
    /**
     * Defaults to true; connectOrMigrate tries the migration only while this is set and the
     * storage type equals strings[390].
     */
    private boolean migrationEnabled;
    /**
     * Guards the one-off database sync in handleError: compareAndSet(false, true) lets only the
     * first matching error start it, and while the flag stays true later matches only log.
     * getLocked hands out this same instance.
     */
    private final java.util.concurrent.atomic.AtomicBoolean locked;
    /**
     * Becomes true in handleError once a SQL error's root cause is a socket timeout, and nothing
     * in this class sets it back. While true, transient connection exceptions are reported as
     * timeouts and the pool-exhaustion report is skipped.
     */
    private final java.util.concurrent.atomic.AtomicBoolean connectionTimedOut;
    /**
     * When true, onEnable returns before connecting and openSession always returns an
     * EmptyDatabase.
     */
    private boolean readOnly;
    /**
     * While true, openConnection does not warn about slow connection acquisition.
     */
    private boolean paused;
    private byte mode;
    private long lastCheckMillis;
    private long lastUsedMillis;
    private int activeCount;
    /**
     * Zone ID read by currentTime when time zones are enabled; the constructor sets it to
     * strings[534].
     */
    private String timeZoneId;
    private int retryCount;
    protected static final int DEFAULT_TIMEOUT;
    private static final String HISTORY_ENTRY_CLASS_NAME;
    private static final String PLAYER_ENTRY_CLASS_NAME;
    private static final String PREPARED_QUERY_CLASS_NAME;
    /**
     * Shared helper that loads drivers and answers per-storage-type questions: charset support,
     * whether the type is a server database, host suffixes and display names.
     */
    protected static final Dialect dialect;
    /**
     * Lookup table for every text constant in this class, indexed by position. It must be filled
     * before any other static field that reads it.
     */
    private static String[] strings;

    static {
        DEFAULT_TIMEOUT = 3000;
        // Runs before the three class-name constants are built because they index into strings;
        // placed below them, those lines would dereference a null array.
        initStrings();
        dialect = new Dialect(null);
        // Each class-name constant is the class's binary name placed between two fixed table
        // entries; the three static getters at the end of the class return them.
        HISTORY_ENTRY_CLASS_NAME = strings[535] + HistoryEntry.class.getName() + strings[536];
        PLAYER_ENTRY_CLASS_NAME = strings[537] + PlayerEntry.class.getName() + strings[538];
        PREPARED_QUERY_CLASS_NAME = strings[539] + PreparedQuery.class.getName() + strings[540];
    }

    public final HikariDataSource getDataSource() {
        return dataSource;
    }

    public final ConfigManager getConfig() {
        // The first call resolves the lazy value; later calls return the same ConfigManager.
        return (ConfigManager) configManager.getValue();
    }

    public final PunishmentManager getService() {
        return (PunishmentManager) punishmentManager.getValue();
    }

    @org.jetbrains.annotations.Nullable() 
    public final PlayerEntry getCurrentEntry() {
        return currentEntry;
    }

    @org.jetbrains.annotations.NotNull() 
    public final String getServerName() {
        java.lang.String name;
        // Uses the cached server row's text form when one is cached, otherwise the configured
        // server name. Before the first refresh, or after initializeTables clears the row, the
        // configured name is returned.
        PlayerEntry entry = currentEntry;

        name = entry != null ? entry.toString() : null;
        if (name == null) {
            name = getConfig().getConfig().getServerName();
        }
        return name;
    }

    public final HashMap getEntries() {
        return entries;
    }

    public final void setMigrationEnabled(boolean enabled) {
        migrationEnabled = enabled;
    }

    public final boolean isOpen() {
        // Read once into a local so the null check and the isClosed call below see the same pool
        // object.
        HikariDataSource dataSource = this.dataSource;
        // All three must hold: a pool exists, it is not closed, and ready is set. Between the pool
        // being created in connect and the ready flag being set at its end, this still returns
        // false.
        return dataSource != null && (!dataSource.isClosed() && ready.get());
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final void setReadOnly(boolean state) {
        readOnly = state;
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

    public final void setMode(byte mode) {
        this.mode = mode;
    }

    public final long getLastCheckMillis() {
        return lastCheckMillis;
    }

    public final void setLastCheckMillis(long value) {
        lastCheckMillis = value;
    }

    public final long getLastUsedMillis() {
        return lastUsedMillis;
    }

    public final void setLastUsedMillis(long value) {
        lastUsedMillis = value;
    }

    public final int getActiveCount() {
        return activeCount;
    }

    public final String getTimeZoneId() {
        return timeZoneId;
    }

    public final void setTimeZoneId(@org.jetbrains.annotations.NotNull() String zoneId) {
        timeZoneId = zoneId;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int count) {
        retryCount = count;
    }

    public final java.sql.Connection openConnection() {
        // Start of the acquisition timing used for the slow-pool warning below.
        long startTimeNano = System.nanoTime();
        java.sql.Connection connection = null;
        try {
            HikariDataSource dataSource = this.dataSource;
            // Returns null when there is no pool or it has been closed. A non-null connection
            // belongs to the caller, who must close it.
            if (dataSource != null && !dataSource.isClosed()) {
                connection = dataSource.getConnection();
            }
        } catch (java.sql.SQLException e) {
            // A SQLException from the pool is handed to handleError and the method returns null
            // instead of throwing; other exceptions propagate to the caller.
            handleError(e);
            return connection;
        }
        long elapsedNanos = System.nanoTime() - startTimeNano;
        // warn about connections that took unusually long to obtain
        if (elapsedNanos > 1000000000 && connection != null && !isPaused()) {
            // Whole seconds, truncated. Only waits over 12 s warn: 12.9 s gives 12 and stays
            // silent, 13.2 s gives 13 and is logged. The surrounding check already skips anything
            // up to one second and any failed acquisition.
            int seconds = (int) (elapsedNanos / 1E09);
            if (seconds > 12) {
                plugin.getLogger().warning(strings[0] + seconds + strings[1]);
            }
        }
        return connection;
    }

    public final String getSenderServer(@org.jetbrains.annotations.NotNull() PlayerData data) {
        java.lang.String server;

        // Mode 0 has no per-player server and returns null. Modes 1 and 2 use the player's server.
        // Any other mode is treated as impossible.
        switch (plugin.getPlatform()) {
            case 0:
                server = null;
                break;
            case 1:
            case 2:
                server = data.getServerName();
                break;

            default:
                // throwUnsupported is expected to throw; if it ever returned, the throw null below
                // raises a NullPointerException, so no path leaves the switch with server
                // unassigned.
                ExceptionsKt.throwUnsupported();
                throw null;
        }
        return server;
    }

    public final boolean isSyncActive() {
        // True only when cross-server sync is on and the cached server entry is active.
        if (!getConfig().getConfig().getDisableSync()) {
            PlayerEntry entry = this.currentEntry;
            if (entry != null && entry.isActive()) {
                return true;
            }
        }
        return false;
    }

    public static boolean syncWithChecksum$default(BanDatabase database, Database session, TableStatementBuilder builder, boolean force, boolean trackChecksum, int mask, Object marker) {
        // Default-argument bridge: bit 4 resets force and bit 8 resets trackChecksum to false, and
        // marker is ignored. findEntry passes mask 4, so force is false and trackChecksum keeps
        // its passed false; connect and initializeTables pass 12, resetting both.
        if ((mask & 4) != 0) {
            force = false;
        }
        if ((mask & 8) != 0) {
            trackChecksum = false;
        }
        return database.syncWithChecksum(session, builder, force, trackChecksum);
    }

    /**
     * Compares a hash of the connection settings with the first line of a checksum file in the
     * data folder. It returns true only when they match and force is false; otherwise it returns
     * false, after running setupDatabase and writing the new hash when a builder is given. With no
     * builder it never writes the hash, which is how connect and findEntry use it.
     */
    public final boolean syncWithChecksum(@NotNull Database session, @Nullable TableStatementBuilder builder, boolean force, boolean trackChecksum) {
        try {
            ConfigManager service = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
            java.io.File checksumFile = new java.io.File(plugin.getDataFolder(), strings[2]);
            // Fallback value: the offset-adjusted current time as text. If the digest cannot be
            // built below, this value is what gets compared and later written.
            String hash = String.valueOf(currentTimeDefault(this, false, 1, null));
            boolean failed = false;
            // Read before createIfMissing runs, so it records whether the file was absent at the
            // start; setupDatabase receives it.
            boolean created = !checksumFile.exists();
            try {
                Closeable closeable = new BufferedReader(
                        new InputStreamReader(new FileInputStream(FileHelper.createIfMissing(checksumFile)), Charsets.UTF_8), 128);
                Throwable primary = null;
                try {
                    // Only the first line is compared. An empty file gives null, which never
                    // equals the non-null hash, so the settings count as changed.
                    String storedHash = ((BufferedReader) closeable).readLine();
                    Config config = service.getConfig();
                    try {
                        MessageDigest digest = MessageDigest.getInstance(strings[3]);
                        if (digest != null) {
                            digest.reset();
                            // Server UUID, storage type, host, database name, username, password
                            // and table prefix are joined with strings[4] and no prefix, postfix
                            // or limit, then hashed as UTF-8 bytes, so changing any one of them
                            // changes the hash.
                            String joined = ArraysKt.joinToString(new String[]{config.getServerUuid(), config.getStorageType(), config.getHost(),
                                            config.getDatabaseName(), config.getUsername(), config.getPassword(), config.getTablePrefix()},
                                    strings[4], "", "", -1, "...", null);
                            byte[] digestBytes = digest.digest(joined.getBytes(Charsets.UTF_8));
                            digest.reset();
                            hash = ConfigManager.downloader.toHex(digestBytes);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        // Logs the failure, then prints a report whose line depends on the
                        // exception message: a null message is first replaced by strings[6], a
                        // message equal to strings[7] gets a fixed line, and anything else is
                        // appended to strings[9].
                        ConfigManager.logErrorDefault(service, e, 0, 2, null);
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
                    if (Intrinsics.areEqual(hash, storedHash) && !force) {
                        // This is the only true result. The early return still passes through the
                        // finally below, so the reader is closed.
                        service.log(2, strings[10]);
                        return true;
                    }
                } catch (Throwable t) {
                    // Recording the failure lets closeFinally attach a close error to it as
                    // suppressed instead of replacing it.
                    primary = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(closeable, primary);
                }
            } catch (Exception e) {
                handleError(e);
                failed = true;
            }
            // With no builder nothing is applied or written. findEntry relies on this to re-run only
            // the checksum comparison.
            if (builder != null) {
                // A builder is only usable with a SqlDatabase session; the
                // IllegalArgumentException is rethrown unchanged by the outer handler.
                if (!(session instanceof SqlDatabase)) {
                    throw new IllegalArgumentException(strings[11].toString());
                }
                try {
                    SqlDatabase sqlDatabase = (SqlDatabase) session;
                    // A failing setup is logged and marks the run failed, so the old hash stays in
                    // the file and the next run sees the settings as changed and tries again.
                    sqlDatabase.setupDatabase(session, trackChecksum, service, builder, created);
                } catch (Throwable t) {
                    handleError(t);
                    failed = true;
                }
                if (!failed) {
                    try {
                        // Written only after a successful read and setup; a write failure is
                        // logged and the method still returns false.
                        FilesKt.writeText(checksumFile, hash, Charsets.UTF_8);
                    } catch (Throwable t) {
                        handleError(t);
                    }
                }
            }
            // Reached on every path except the unchanged-settings match above, including a failed
            // read and a missing builder.
            return false;
        } catch (Throwable undeclared) {
            // Rethrows the original throwable without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onDisable() {
        try {
            // Writes still queued at shutdown are saved before the pool goes away; with an empty
            // queue no session is opened.
            BatchedWriteTask writeTask = (BatchedWriteTask) this.plugin.getPluginByClass(BatchedWriteTask.class);
            // flush queued writes before the pool is closed
            if (!((Collection) writeTask.getQueue()).isEmpty()) {
                try {
                    // Passing true skips the primary-thread assertion in openSession. If the pool
                    // is already unusable or read-only mode is on, the session is an EmptyDatabase
                    // and the saves go there.
                    Database session = openSession(true);
                    Closeable closeable = (Closeable) session;
                    Throwable primary = null;
                    try {
                        for (StringTriple write : (Iterable<StringTriple>) writeTask.getQueue()) {
                            // Each queued triple is saved as one history write, with the defaults
                            // selected by mask 24.
                            PunishmentUtilsKt.saveHistory(session, write.getFirstValue(), write.getSecondValue(), write.getThirdValue(), false, false, 24, null);
                        }
                    } catch (Throwable t) {
                        primary = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(closeable, primary);
                    }
                } catch (Exception e) {
                    // Only a SQLException that isIgnorableError accepts is swallowed, which can
                    // happen only while the plugin is disabled or disabling. Any other failure
                    // leaves the method, and then ready is not cleared and the pool is not closed
                    // by this call.
                    if (!(e instanceof SQLException) || !isIgnorableError(e)) {
                        throw e;
                    }
                }
            }
            // Cleared before closing, so isOpen reports false as soon as the pool starts shutting
            // down.
            ready.set(false);

            HikariDataSource pool = dataSource;
            if (pool != null) {
                pool.close();
            }
            // Once this is null, openConnection returns null and isNearPoolLimit counts zero active
            // connections.
            dataSource = (HikariDataSource) null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @org.jetbrains.annotations.NotNull() 
    public final java.sql.ResultSet query(@org.jetbrains.annotations.NotNull() PreparedQuery query) throws SQLException {
        // The returned ResultSet belongs to the caller, who must close it.
        return statementExecutor.executeQuery(query);
    }

    public final int[] batch(@org.jetbrains.annotations.NotNull() java.sql.Statement statement) throws SQLException {
        // Runs the batch already queued on statement and returns the per-statement update counts.
        return statementExecutor.executeBatch(statement);
    }

    @org.jetbrains.annotations.Nullable() 
    public final java.sql.ResultSet queryUnchecked(@org.jetbrains.annotations.NotNull() PreparedQuery query) {
        // May return null, unlike query; callers must check.
        return statementExecutor.tryQuery(query);
    }

    public final int update(@org.jetbrains.annotations.NotNull() PreparedQuery dialect) {
        return statementExecutor.executeUpdate(dialect);
    }

    @org.jetbrains.annotations.NotNull() 
    public final java.sql.ResultSet execute(@org.jetbrains.annotations.NotNull() PreparedQuery statement) throws SQLException {
        // The update count is discarded; callers always get a newly created, empty cached row set.
        statementExecutor.executeUpdate(statement);
        return RowSetProvider.newFactory().createCachedRowSet();
    }

    @org.jetbrains.annotations.NotNull() 
    public final List parseDrivers(@org.jetbrains.annotations.NotNull() ConfigManager config) {
        // Each configured driver string is split into at most five parts: name, a second field,
        // download URL, version and suffix.
        String[] dataParts = config.getConfig().getDrivers();
        java.util.Collection entries = (java.util.Collection) new java.util.ArrayList<>(dataParts.length);

        for (java.lang.String item : dataParts) {
            String separator = strings[14];
            int limit = 5;
            RegexWrapper regex = new RegexWrapper(separator);
            java.util.Collection split = (java.util.Collection) regex.split((java.lang.CharSequence) item, limit);
            java.lang.String[] array = (java.lang.String[]) split.toArray(new String[0]);
            // Parts 2 to 4 are optional and become null when missing, but parts 0 and 1 are read
            // directly, so a string that splits into fewer than two parts throws
            // ArrayIndexOutOfBoundsException. With a version, every occurrence of strings[16] in
            // the URL is replaced by it; without one the URL stays as written.
            java.lang.String url = (java.lang.String) ArraysKt.getOrNull(array, 2);
            java.lang.String version = (java.lang.String) ArraysKt.getOrNull(array, 3);
            if (version != null) {
                url = url != null ? StringsKt.replace(url, strings[16], version, false) : null;
            }
            java.lang.String suffix = (java.lang.String) ArraysKt.getOrNull(array, 4);
            java.lang.String name = array[0];
            java.util.Locale locale = java.util.Locale.ENGLISH;
            // The name is lowercased in the English locale, so findDriver's exact comparison only
            // matches a storage type written without upper-case letters.
            entries.add(new DriverEntry(name.toLowerCase(locale), array[1], url, version, suffix));
        }
        // One entry per configured string, in configuration order; duplicate names are kept.
        return (java.util.List) entries;
    }

    @org.jetbrains.annotations.Nullable() 
    public final PlayerEntry findEntry(@org.jetbrains.annotations.NotNull() Database session, long entryId, boolean refresh) {
        // Lookup by the boxed id. On a miss with refresh set, the checksum is rechecked without a
        // builder and the method calls itself once with refresh false, so at most two map lookups
        // happen and the second result, null included, is returned.
        PlayerEntry entryByKey = (PlayerEntry) entries.get(entryId);

        if (entryByKey == null && refresh) {
            syncWithChecksum$default(this, session, null, false, false, 4, null);
            return findEntry(session, entryId, false);
        }
        return entryByKey;
    }

    public static boolean isNearPoolLimit$default(BanDatabase database, int margin, int mask, Object marker) {
        // Bit 1 selects the default margin of 1.
        if ((mask & 1) != 0) {
            margin = 1;
        }
        return database.isNearPoolLimit(margin);
    }

    public final boolean isNearPoolLimit(int margin) {
        int poolSize = getConfig().getConfig().getMaxConnections();

        int connectionPoolActiveConnections;
        // No pool, or a pool without its MXBean, counts as zero active connections.
        HikariDataSource dataSource = getDataSource();
        HikariPoolMXBean stats;
        if (dataSource != null && (stats = dataSource.getHikariPoolMXBean()) != null) {
            connectionPoolActiveConnections = stats.getActiveConnections();
        } else {
            connectionPoolActiveConnections = 0;
        }
        // True when active connections are within margin of the configured size and that size is
        // at least 3. For example, with size 10 and margin 1, it is true at 9 or more active
        // connections. With size 2, it is always false.
        return connectionPoolActiveConnections >= poolSize - margin && poolSize >= 3;
    }

    /**
     * Loads the driver for entry from a jar in the data folder, downloading it from the entry's
     * URL when the first attempt yields nothing. A corrupt archive is deleted and fetched once
     * more when retry is true. Every failure returns null after logging, which connect treats as a
     * reason to stop.
     */
    public final Driver loadDriver(@NotNull DriverEntry entry, boolean retry) {
        ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        String name = entry.getName();
        if (!getReady(this).get()) {
            this.plugin.getLogger().info(BanDatabase.strings[79] + entry);
        }

        // The debug line is only built when debugging is on; it names the file the driver would be
        // stored as, by the same rule as fileName below.
        if (config.isDebugEnabled()) {
            // the driver file name is the last path segment of the download url
            config.debug((Object) (BanDatabase.strings[80] + (entry.getUrl() == null
                    ? entry.getName() + BanDatabase.strings[81]
                    : (entry.getUrl().lastIndexOf('/') >= 0
                    && entry.getUrl().lastIndexOf('/') <= entry.getUrl().length() - 1
                    ? entry.getUrl().substring(entry.getUrl().lastIndexOf('/') + 1)
                    : entry.getName() + BanDatabase.strings[82]))));
        }

        // normalize removes "." and ".." segments from the folder path before the file name is
        // appended.
        File driverFolder = FilesKt.normalize(new File(this.plugin.getDataFolder(), BanDatabase.strings[84]));
        // File name rule: with no URL, name plus strings[85]; with a URL containing '/', the text
        // after the last '/', so "lib/x.jar" gives "x.jar"; with a URL lacking '/', name plus
        // strings[86]. The upper-bound test always holds once lastIndexOf has found a slash.
        String fileName = entry.getUrl() == null
                ? entry.getName() + BanDatabase.strings[85]
                : (entry.getUrl().lastIndexOf('/') >= 0
                && entry.getUrl().lastIndexOf('/') <= entry.getUrl().length() - 1
                ? entry.getUrl().substring(entry.getUrl().lastIndexOf('/') + 1)
                : entry.getName() + BanDatabase.strings[86]);
        File driverFile = new File(driverFolder, fileName);

        try {
            Driver driver = (Driver) null;

            try {
                // First attempt. A DriverLoadException is logged and leaves driver null so the
                // download path runs; any other Exception goes straight to the outer catch.
                driver = BanDatabase.dialect.load(entry, driverFile);
            } catch (DriverLoadException loadException) {
                this.handleError(loadException);
            }

            // Without a URL there is nothing to download, and the second attempt below runs on the
            // same file.
            if (driver == null) {
                if (!getReady(this).get()) {
                    this.plugin.getLogger().info(BanDatabase.strings[88]);
                }

                String url = entry.getUrl();
                if (url != null) {
                    if (!getReady(this).get()) {
                        this.plugin.getLogger().info(BanDatabase.strings[89] + name + BanDatabase.strings[90] + url);
                    }

                    if (!getReady(this).get()) {
                        this.plugin.getLogger().info(BanDatabase.strings[91] + name + BanDatabase.strings[92]);
                    }

                    try {
                        // A download failure ends the method with null; the second load attempt is
                        // not made.
                        Updater.downloadFileDefault(ConfigManager.downloader, driverFile.toString(), url, null, null, 12, null);
                    } catch (Exception downloadException) {
                        this.plugin.getLogger().severe(BanDatabase.strings[93] + name + BanDatabase.strings[94]);
                        this.handleError(downloadException);
                        return null;
                    }

                    // A missing file after a download only warns; the second attempt still runs
                    // and reports its own failure.
                    if (driverFile.exists()) {
                        if (!getReady(this).get()) {
                            this.plugin.getLogger().info(BanDatabase.strings[95] + name + BanDatabase.strings[96]);
                        }
                    } else {
                        this.plugin.getLogger().warning(BanDatabase.strings[97]);
                    }
                }
            }

            if (driver == null) {
                try {
                    // Second attempt on the possibly new file; null here ends the method with a
                    // severe log.
                    driver = BanDatabase.dialect.load(entry, driverFile);
                    if (driver == null) {
                        this.plugin.getLogger().severe(BanDatabase.strings[98]);
                        return null;
                    }

                    if (!getReady(this).get()) {
                        this.plugin.getLogger().info(BanDatabase.strings[99] + name + BanDatabase.strings[100]);
                    }
                } catch (Throwable loadError) {
                    this.plugin.getLogger().severe(BanDatabase.strings[101] + entry + '.');
                    this.handleError(loadError);
                    // a corrupt download is deleted and fetched once more
                    if (loadError instanceof ZipException && retry) {
                        // A ZipException with retry set deletes the file and calls this method
                        // once with retry false, so at most one re-download happens. connect goes
                        // through loadDriver$default with mask 2, which sets retry to true.
                        this.plugin.getLogger().severe(BanDatabase.strings[102]);
                        if (driverFile.exists() && driverFile.delete()) {
                            this.plugin.getLogger().severe(BanDatabase.strings[103] + driverFile);
                        }

                        return this.loadDriver(entry, false);
                    }

                    return null;
                }
            }

            return driver;
        } catch (Exception exception) {
            if (!getReady(this).get()) {
                this.plugin.getLogger().info(BanDatabase.strings[104] + driverFile + ':');
            }

            this.handleError(exception);
            return null;
        }
    }

    public static Driver loadDriver$default(BanDatabase database, DriverEntry entry, boolean retry, int mask, Object marker) {
        // Bit 2 selects retry = true.
        if ((mask & 2) != 0) {
            retry = true;
        }

        return database.loadDriver(entry, retry);
    }

    public final void refreshEntries(@NotNull Database database, boolean sync, boolean force) {
        try {
            // Unless forced, a call within 3000 ms of the last completed refresh returns at once.
            // A refresh stamped at 10000 ms makes a call at 12500 ms return, while a call at 13000
            // ms runs.
            if (System.currentTimeMillis() - this.lastRefreshMillis.get() < 3000 && !force) {
                return;
            }

            ArrayList list = new ArrayList<>();
            Config settings = this.getConfig().getConfig();
            boolean found = false;
            // Reads every row of the servers table; the query text comes from strings[105].
            Closeable closeable = (Closeable) database.prepare(TextValue.of(TextValue.wrap(BanDatabase.strings[105] + TableType.SERVERS)));
            Throwable closeError = null;

            try {
                PreparedQuery query = (PreparedQuery) closeable;
                AutoCloseable resultCloseable = (AutoCloseable) queryUnchecked(query);
                Throwable resultError = null;

                try {
                    ResultSet set = (ResultSet) resultCloseable;

                    while (set.next()) {
                        // Each row becomes a PlayerEntry from the id column and two text columns,
                        // kept in query order.
                        PlayerEntry entry = new PlayerEntry(set.getLong(BanDatabase.strings[106]), set.getString(BanDatabase.strings[107]), set.getString(BanDatabase.strings[108]));
                        ((Collection) list).add(entry);
                        // Only the first row whose name equals the configured server name becomes
                        // currentEntry; when no row matches, the previous currentEntry stays.
                        if (!found && Intrinsics.areEqual(entry.getName(), settings.getServerName())) {
                            found = true;
                            this.currentEntry = entry;
                            // ids close to the limit are reset
                            if (entry.getId() >= 65000) {
                                // An id of 65000 or more starts a reset: an update on the servers
                                // table, table setup with mask 9 (since becomes now,
                                // createSyncTables forced, the other flags stay false), an event
                                // carrying 65535, and a SyncScheduleTask delayed by three times
                                // the configured timeout. 64999 does not trigger it, 65000 does.
                                // The return skips rebuilding entries and stamping the time, and
                                // when initializeTables gets a connection it clears currentEntry
                                // again.
                                EventBus eventBus = (EventBus) this.plugin.getPluginByClass(EventBus.class);
                                this.plugin.getLogger().severe(BanDatabase.strings[109] + entry.getId() + BanDatabase.strings[110]);
                                QueryHelper.executeUpdate(database.prepare(TextValue.of(TextValue.wrap(BanDatabase.strings[111] + TableType.SERVERS))));
                                initializeTablesDefault(this, 0L, false, false, false, 9, null);
                                EventBus.publish$default(eventBus, NotificationType.PRIMARY, database, null, 65535L, 4, null);
                                this.plugin.runAsyncLater(new SyncScheduleTask(this), this.getConfig().getConfig().getTimeout() * 3);
                                return;
                            }
                        }
                    }
                } catch (Throwable readError) {
                    resultError = readError;
                    throw readError;
                } finally {
                    AutoCloseableKt.closeFinally(resultCloseable, resultError);
                }
            } catch (Throwable queryError) {
                closeError = queryError;
                throw queryError;
            } finally {
                CloseableKt.closeFinally(closeable, closeError);
            }

            // The map is replaced only after all rows were read, so a failed query keeps the old
            // map. Rows sharing an id overwrite each other, the later row winning.
            this.entries.clear();
            for (PlayerEntry entry : (ArrayList<PlayerEntry>) list) {
                this.entries.put(entry.getId(), entry);
            }

            // Stamped only here, so the reset path and failures do not delay the next refresh.
            this.lastRefreshMillis.set(System.currentTimeMillis());
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    public static void refreshEntries$default(BanDatabase banDatabase, Database database, boolean sync, boolean force, int mask, Object marker) {
        // Bit 2 selects sync = true and bit 4 selects force = false.
        if ((mask & 2) != 0) {
            sync = true;
        }

        if ((mask & 4) != 0) {
            force = false;
        }

        banDatabase.refreshEntries(database, sync, force);
    }

    public final Database getSession() {
        // Passes false, so calling this on the primary thread raises an AssertionError.
        return openSession(false);
    }

    public final Database openSession(boolean allowMainThread) {
        try {
            // A real throw rather than an assert statement, so it fires whether or not JVM
            // assertions are enabled.
            if (PlatformFactory.create(this.plugin).isPrimaryThread() && !allowMainThread) {
                throw new AssertionError(BanDatabase.strings[113]);
            }

            Connection connection = this.openConnection();
            // A SqlDatabase only when a connection was obtained, the pool is open and ready, and
            // read-only mode is off; otherwise an EmptyDatabase.
            return connection != null && this.isOpen() && !this.readOnly
                    ? (Database) new SqlDatabase(this.plugin, connection)
                    : (Database) new EmptyDatabase(this.plugin);
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    public final void dispatch(@NotNull Function1 task) {
        // The sender comes from BaseTask's holder, falling back to the console, and travels with
        // the task inside a TransactionRunnable handed to the plugin's pool.
        PlayerData sender = (PlayerData) BaseTask.getSenderHolder().get();
        if (sender == null) {
            sender = this.plugin.getConsole();
        }

        this.plugin.runInPool(new TransactionRunnable(this, sender, task));
    }

    /**
     * Turns any throwable into log output without rethrowing; a failure inside the handler is
     * caught at the end and both traces are printed. The branch taken depends on the throwable
     * type and on whether the plugin is enabled.
     */
    public final void handleError(@NotNull Throwable throwable) {
        try {
            ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
            String message = throwable.getMessage();
            if (message == null) {
                // A null message becomes strings[18] so the substring checks below never see null.
                message = BanDatabase.strings[18];
            }

            if (throwable instanceof DriverLoadException) {
                // Driver load failures log only their message, with no trace.
                this.plugin.getLogger().severe(message);
            } else {
                // Command exceptions are dropped silently while the config value read by
                // FieldAccess is null.
                if (throwable instanceof CommandException && Intrinsics.areEqual(FieldAccess.getValue(config), null)) {
                    return;
                }

                // While the plugin is disabled, SQL errors whose message contains strings[19] are
                // dropped and everything else prints its stack trace; none of the diagnostics
                // below run.
                if (!this.plugin.isEnabled()) {
                    if (throwable instanceof SQLException && StringsKt.contains(message, BanDatabase.strings[19], false)) {
                        return;
                    }

                    throwable.printStackTrace();
                } else {
                    if (throwable instanceof OutOfMemoryError) {
                        // Out-of-memory errors print their trace and return before the
                        // string-building diagnostics below.
                        throwable.printStackTrace();
                        return;
                    }

                    // The full trace is captured as text so the substring checks below and the
                    // final debug output can use it.
                    StringWriter writer = new StringWriter();
                    throwable.printStackTrace(new PrintWriter((Writer) writer));
                    String stackTrace = writer.toString();
                    boolean timedOut = false;
                    if (throwable instanceof SQLException) {
                        // look up to four causes deep for the underlying error
                        Throwable rootCause = throwable;
                        // Follows getCause at most four times: for a chain e, c1, c2, c3, c4, c5
                        // the loop stops at c4, and a shorter chain stops at its last cause.
                        int depth = 4;
                        while (depth-- > 0) {
                            Throwable cause = rootCause.getCause();
                            if (cause == null) {
                                break;
                            }

                            rootCause = cause;
                        }

                        // Counted as a timeout when the root cause is a SocketTimeoutException, or
                        // when this is a transient connection exception and a timeout was already
                        // seen; a transient exception before any socket timeout gets the general
                        // message. The timeout line shows the configured timeout in seconds, 5000
                        // ms giving 5.0.
                        if (!(rootCause instanceof SocketTimeoutException) && (!(throwable instanceof SQLTransientConnectionException) || !this.connectionTimedOut.get())) {
                            this.plugin.getLogger().severe(BanDatabase.strings[22]);
                        } else {
                            this.connectionTimedOut.set(true);
                            timedOut = true;
                            this.plugin.getLogger().severe(BanDatabase.strings[20] + TimeFormatter.format(config.getConfig().getConnectionTimeout() / 1000.0) + BanDatabase.strings[21]);
                        }

                        String storageType = config.getConfig().getStorageType();
                        Throwable lastError = this.plugin.getConfiguration().getLastError();
                        int poolSize = config.getConfig().getMaxConnections();
                        // Every SQL error repeats this warning while the configured pool size is
                        // below 5.
                        if (poolSize < 5) {
                            this.plugin.getLogger().warning(BanDatabase.strings[23] + poolSize + BanDatabase.strings[24]);
                        }

                        // The exhaustion report needs a transient connection exception, no
                        // recorded timeout and every pool slot in use. A timeout recorded a few
                        // lines above for this same error also suppresses it.
                        if (throwable instanceof SQLTransientConnectionException && !this.connectionTimedOut.get() && this.isPoolExhausted()) {
                            ConfigManager currentConfig = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
                            BatchedWriteTask task = (BatchedWriteTask) this.plugin.getPluginByClass(BatchedWriteTask.class);
                            int maxConnections = currentConfig.getConfig().getMaxConnections();
                            HikariDataSource pool = this.getDataSource();
                            HikariPoolMXBean stats;
                            int activeConnections;
                            if (pool != null && (stats = pool.getHikariPoolMXBean()) != null) {
                                activeConnections = stats.getActiveConnections();
                            } else {
                                activeConnections = 0;
                            }

                            HikariPoolMXBean poolBean = pool != null ? pool.getHikariPoolMXBean() : null;
                            if (poolBean == null) {
                                // A missing pool or MXBean here throws inside the handler and ends
                                // in the catch at the end, which prints both traces.
                                throw new NullPointerException(BanDatabase.strings[25]);
                            }

                            int waiting = poolBean.getThreadsAwaitingConnection();
                            // Lazy, so the dependent list is only built when threads are waiting
                            // and it is about to be printed.
                            Lazy players = LazyKt.lazy((Function0) new DependentsSupplier(this));
                            int queueSize = task.getQueue().size();
                            this.plugin.getLogger().severe(BanDatabase.strings[26] + activeConnections + BanDatabase.strings[27] + maxConnections + BanDatabase.strings[28] + queueSize + ')');
                            if (waiting > 0) {
                                this.plugin.getLogger().severe(BanDatabase.strings[29] + waiting + BanDatabase.strings[30]);
                                this.plugin.getLogger().severe(BanDatabase.strings[31] + maxConnections + BanDatabase.strings[32]);
                                if (!((Collection) players.getValue()).isEmpty()) {
                                    this.plugin.getLogger().severe(new StringBuilder().append(BanDatabase.strings[33]).append(CollectionsKt.joinToString((Iterable) players.getValue(), BanDatabase.strings[34], "", "", -1, "...", null)).append(']').toString());
                                }
                            }
                        }

                        // A match needs both substrings of any one of the three pairs to appear in
                        // the trace.
                        if (StringsKt.contains(stackTrace, BanDatabase.strings[35], false) && StringsKt.contains(stackTrace, BanDatabase.strings[36], false) || StringsKt.contains(stackTrace, BanDatabase.strings[37], false) && StringsKt.contains(stackTrace, BanDatabase.strings[38], false) || StringsKt.contains(stackTrace, BanDatabase.strings[39], false) && StringsKt.contains(stackTrace, BanDatabase.strings[40], false)) {
                            // Only the first match starts a database sync through the first
                            // registered WelsaRaCommand module, run as the console; later matches
                            // log a severe line instead.
                            if (getLocked(this).compareAndSet(false, true)) {
                                this.plugin.getLogger().warning(BanDatabase.strings[41]);
                                WelsaRaCommand command = (WelsaRaCommand) CollectionsKt.firstOrNull(CollectionsKt.filterIsInstance(this.plugin.getCommandRegistry().getModules(), WelsaRaCommand.class));
                                if (command != null) {
                                    command.syncDatabase(this.plugin.getConsole());
                                }
                            } else {
                                this.plugin.getLogger().severe(BanDatabase.strings[43]);
                            }
                        }

                        // A trace containing strings[44] logs four severe lines and returns,
                        // skipping the hints below and the debug trace.
                        if (StringsKt.contains(stackTrace, BanDatabase.strings[44], false)) {
                            this.plugin.getLogger().severe(BanDatabase.strings[45] + this.getConfig().getConfig().getUsername() + BanDatabase.strings[46] + this.getConfig().getConfig().getPassword() + BanDatabase.strings[47]);
                            this.plugin.getLogger().severe(BanDatabase.strings[48]);
                            this.plugin.getLogger().severe(BanDatabase.strings[49]);
                            this.plugin.getLogger().severe(BanDatabase.strings[50]);
                            return;
                        }

                        // A recorded plugin error takes precedence; the storage-type hint is only
                        // considered when there is none.
                        if (lastError != null) {
                            this.plugin.getLogger().severe(BanDatabase.strings[51]);
                        } else if (Intrinsics.areEqual(storageType, BanDatabase.strings[52]) && StringsKt.contains(stackTrace, BanDatabase.strings[53], false)) {
                            this.plugin.getLogger().severe(BanDatabase.strings[54]);
                        }
                    }

                    // Non-timeout errors, including every non-SQL error, always reach the debug
                    // output; timeout traces reach it only at debug level 1.
                    if (!timedOut || config.isDebug(1)) {
                        config.debug(stackTrace);
                    }
                }
            }
        } catch (Throwable handlerError) {
            // Errors raised while handling end here, so they do not leave the handler.
            this.plugin.getLogger().severe(BanDatabase.strings[55]);
            handlerError.printStackTrace();
            this.plugin.getLogger().severe(BanDatabase.strings[56]);
            throwable.printStackTrace();
        }
    }

    @Override
    public void onEnable() {
        // Reloaded outside the try, so a reload failure reaches the caller instead of handleError.
        this.getConfig().reload();

        try {
            if (this.readOnly) {
                return;
            }

            // Mask 2 makes the start time now. The cache load then runs on this thread by calling
            // run directly, and it is skipped when connecting throws; either failure goes to
            // handleError.
            connectOrMigrate$default(this, this.getConfig().getConfig().getStorageType(), 0L, 2, null);
            new CacheLoadTask(this.plugin).run();
        } catch (Throwable error) {
            this.handleError(error);
        }
    }

    private final boolean isPoolExhausted() {
        // True when active connections reach the configured maximum. With no pool the active count
        // is 0, so it is true only for a maximum of 0 or less.
        HikariDataSource pool = this.getDataSource();
        HikariPoolMXBean stats;
        int activeConnections;
        if (pool != null && (stats = pool.getHikariPoolMXBean()) != null) {
            activeConnections = stats.getActiveConnections();
        } else {
            activeConnections = 0;
        }

        return activeConnections >= this.getConfig().getConfig().getMaxConnections();
    }

    public final boolean isIgnorableError(@NotNull Throwable throwable) {
        // A null message becomes strings[114]. Only while the plugin is disabled or disabling does
        // a message containing any of five table strings count as ignorable; at other times the
        // result is always false.
        String message = throwable.getMessage();
        if (message == null) {
            message = BanDatabase.strings[114];
        }

        PluginHost host = this.plugin;
        boolean shuttingDown = !host.isEnabled() || host.isDisabling();
        return shuttingDown && (StringsKt.contains(message, BanDatabase.strings[115], false)
                || StringsKt.contains(message, BanDatabase.strings[116], false)
                || StringsKt.contains(message, BanDatabase.strings[117], false)
                || StringsKt.contains(message, BanDatabase.strings[118], false)
                || StringsKt.contains(message, BanDatabase.strings[119], false));
    }

    /**
     * Queues table definitions on one JDBC statement, runs them as a single batch, then records
     * the settings checksum, schedules a sync and optionally syncs the servers table. since is a
     * System.nanoTime value used only for the elapsed-time log line.
     */
    public final void initializeTables(long since, boolean createDefaultTables, boolean createHistoryTable, boolean createSyncTables) throws IOException, SQLException {
        Config config = getConfig().getConfig();
        // Without a pool openConnection returns null and the whole method does nothing, with no
        // log line; connect leaves that state when no driver is found.
        Connection connection = openConnection();
        if (connection != null) {
            // The connection, statement and SqlDatabase are closed in reverse order by the three
            // finally blocks, each attaching close failures to the primary error.
            AutoCloseable resource = (AutoCloseable) connection;
            Throwable primary = null;
            try {
                Connection connection1 = (Connection) resource;
                AutoCloseable resource1 = (AutoCloseable) connection1.createStatement();
                Throwable primary1 = null;
                try {
                    Statement statement = (Statement) resource1;
                    Closeable resource2 = (Closeable) new SqlDatabase(this.plugin, connection1);
                    Throwable primary2 = null;
                    try {
                        SqlDatabase database = (SqlDatabase) resource2;
                        TableStatementBuilder builder = database.getInfo();
                        // Decides below whether the sync and messages tables are queued.
                        boolean serverDatabase = BanDatabase.dialect.isServerDatabase(config.getStorageType());
                        // Fails with a NullPointerException if the driver returned no statement.
                        Intrinsics.checkNotNullExpressionValue(statement, BanDatabase.strings[150]);
                        // createDefaultTables adds the default tables, each turned into SQL by createTableSql in
                        // the order defaultTables returns them. The SQL is collected first and
                        // then queued, so a failure while building SQL happens before anything
                        // from this block is queued.
                        if (createDefaultTables) {
                            Iterable iterable = (Iterable) TableType.defaultTables();
                            Collection collection = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (TableType type : (Iterable<TableType>) iterable) {
                                // Each SQL text comes from buildSchemaSql with the shared builder.
                                collection.add(database.buildSchemaSql(type, builder));
                            }
                            Iterable iterable2 = (Iterable) (List) collection;
                            for (CharSequence sequence : (Iterable<CharSequence>) iterable2) {
                                statement.addBatch(sequence.toString());
                            }
                        }
                        // createHistoryTable adds the players table. The servers and settings tables further
                        // down are always queued, whatever the flags are.
                        if (createHistoryTable) {
                            // Maximum name length, stored as a byte.
                            byte modeByte = database.getConfigManager().getConfig().getMaxNameLength();
                            TableType table = TableType.HISTORY;
                            String[] parts = new String[6];
                            String prefix = BanDatabase.strings[151];
                            String driver = builder.getSettings().getFirst();
                            String clause;
                            // Switching on hashCode is a fast pre-check; when the hash matches but
                            // equals fails, control falls through to default. So strings[153] is
                            // used only for a driver equal to strings[152]. The same pattern picks
                            // the first column clause of every table below.
                            switch (driver.hashCode()) {
                                case -894935028:
                                    if (driver.equals(BanDatabase.strings[152])) {
                                        clause = prefix + BanDatabase.strings[153];
                                        break;
                                    }
                                default:
                                    clause = prefix + BanDatabase.strings[154];
                                    break;
                            }
                            parts[0] = clause;
                            String part1 = BanDatabase.strings[155];
                            String part1b = BanDatabase.strings[156];
                            parts[1] = part1 + BanDatabase.strings[157] + part1b;
                            String part2 = BanDatabase.strings[158];
                            // Masking turns the signed byte into 0 to 255, so a stored byte of -1
                            // gives a size of 255 and 32 stays 32.
                            int size2 = modeByte & 0xff;
                            String tail2 = BanDatabase.strings[159];
                            String suffix2 = builder.getSettings().getThird();
                            // Column pattern used throughout: when the driver supports a charset
                            // clause, the builder's third setting goes between the size and the
                            // tail; otherwise size and tail are joined directly. For the size-36
                            // column below that is part3, strings[164], "36)", the suffix, then
                            // tail3.
                            parts[2] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part2 + BanDatabase.strings[160] + size2 + ')' + suffix2 + tail2
                                    : part2 + BanDatabase.strings[161] + size2 + ')' + tail2;
                            String part3 = BanDatabase.strings[162];
                            int size3 = 36;
                            String tail3 = BanDatabase.strings[163];
                            String suffix3 = builder.getSettings().getThird();
                            parts[3] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part3 + BanDatabase.strings[164] + size3 + ')' + suffix3 + tail3
                                    : part3 + BanDatabase.strings[165] + size3 + ')' + tail3;
                            String part4 = BanDatabase.strings[166];
                            int size4 = 45;
                            String tail4 = BanDatabase.strings[167];
                            String suffix4 = builder.getSettings().getThird();
                            parts[4] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part4 + BanDatabase.strings[168] + size4 + ')' + suffix4 + tail4
                                    : part4 + BanDatabase.strings[169] + size4 + ')' + tail4;
                            String part5 = BanDatabase.strings[170];
                            parts[5] = BanDatabase.strings[171] + part5 + ')';
                            // createTable combines the table type with the column parts; the
                            // result is queued, not run yet.
                            TextValue text1 = TextValue.of(builder.createTable(table, parts));
                            statement.addBatch(text1.toString());
                        }
                        // The sync and messages tables are created only when createSyncTables is set and the
                        // database is a server database (not a file). Either condition being false skips both
                        // tables.
                        if (createSyncTables && serverDatabase) {
                            // Both tables are skipped for file databases even when
                            // createSyncTables is set.
                            TableType group = TableType.SYNC;
                            String[] parts2 = new String[5];
                            String prefix2 = BanDatabase.strings[172];
                            String driver2 = builder.getSettings().getFirst();
                            String clause2;
                            switch (driver2.hashCode()) {
                                case -894935028:
                                    if (driver2.equals(BanDatabase.strings[173])) {
                                        clause2 = prefix2 + BanDatabase.strings[174];
                                        break;
                                    }
                                default:
                                    clause2 = prefix2 + BanDatabase.strings[175];
                                    break;
                            }
                            parts2[0] = clause2;
                            String part6 = BanDatabase.strings[176];
                            int size5 = 32;
                            String part6b = BanDatabase.strings[177];
                            String suffix5 = builder.getSettings().getThird();
                            String tail5 = part6b + BanDatabase.strings[178];
                            parts2[1] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part6 + BanDatabase.strings[179] + size5 + ')' + suffix5 + tail5
                                    : part6 + BanDatabase.strings[180] + size5 + ')' + tail5;
                            String part7 = BanDatabase.strings[181];
                            int size6 = 32;
                            String part7b = BanDatabase.strings[182];
                            String suffix6 = builder.getSettings().getThird();
                            String tail6 = part7b + BanDatabase.strings[183];
                            parts2[2] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part7 + BanDatabase.strings[184] + size6 + ')' + suffix6 + tail6
                                    : part7 + BanDatabase.strings[185] + size6 + ')' + tail6;
                            String part8 = BanDatabase.strings[186];
                            String part8b = BanDatabase.strings[187];
                            parts2[3] = part8 + BanDatabase.strings[188] + part8b;
                            String part9 = BanDatabase.strings[189];
                            parts2[4] = BanDatabase.strings[190] + part9 + ')';
                            TextValue text2 = TextValue.of(builder.createTable(group, parts2));
                            statement.addBatch(text2.toString());
                            TableType messagesTable = TableType.MESSAGES;
                            String[] parts3 = new String[5];
                            String prefix3 = BanDatabase.strings[191];
                            String driver3 = builder.getSettings().getFirst();
                            String clause3;
                            switch (driver3.hashCode()) {
                                case -894935028:
                                    if (driver3.equals(BanDatabase.strings[192])) {
                                        clause3 = prefix3 + BanDatabase.strings[193];
                                        break;
                                    }
                                default:
                                    clause3 = prefix3 + BanDatabase.strings[194];
                                    break;
                            }
                            parts3[0] = clause3;
                            String part10 = BanDatabase.strings[195];
                            // This column's type text puts the builder's fourth setting between
                            // strings[196] and strings[197].
                            parts3[1] = part10 + BanDatabase.strings[196] + builder.getSettings().getFourth() + BanDatabase.strings[197];
                            String part11 = BanDatabase.strings[198];
                            int size7 = 4096;
                            String part11b = BanDatabase.strings[199];
                            String suffix7 = builder.getSettings().getThird();
                            String tail7 = part11b + BanDatabase.strings[200];
                            parts3[2] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part11 + BanDatabase.strings[201] + size7 + ')' + suffix7 + tail7
                                    : part11 + BanDatabase.strings[202] + size7 + ')' + tail7;
                            String part12 = BanDatabase.strings[203];
                            String part12b = BanDatabase.strings[204];
                            parts3[3] = part12 + BanDatabase.strings[205] + part12b;
                            String part13 = BanDatabase.strings[206];
                            parts3[4] = BanDatabase.strings[207] + part13 + ')';
                            TextValue text3 = TextValue.of(builder.createTable(messagesTable, parts3));
                            statement.addBatch(text3.toString());
                        }
                        // The servers and config tables are queued on every call, whatever the
                        // flags.
                        TableType serversTable = TableType.SERVERS;
                        String[] parts4 = new String[6];
                        String prefix4 = BanDatabase.strings[208];
                        String driver4 = builder.getSettings().getFirst();
                        String clause4;
                        switch (driver4.hashCode()) {
                            case -894935028:
                                if (driver4.equals(BanDatabase.strings[209])) {
                                    clause4 = prefix4 + BanDatabase.strings[210];
                                    break;
                                }
                            default:
                                clause4 = prefix4 + BanDatabase.strings[211];
                                break;
                        }
                        parts4[0] = clause4;
                        String part14 = BanDatabase.strings[212];
                        int size8 = 128;
                        String part14b = BanDatabase.strings[213];
                        String suffix8 = builder.getSettings().getThird();
                        String tail8 = part14b + BanDatabase.strings[214];
                        parts4[1] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part14 + BanDatabase.strings[215] + size8 + ')' + suffix8 + tail8
                                : part14 + BanDatabase.strings[216] + size8 + ')' + tail8;
                        String part15 = BanDatabase.strings[217];
                        int size9 = 128;
                        String part15b = BanDatabase.strings[218];
                        String suffix9 = builder.getSettings().getThird();
                        String tail9 = part15b + BanDatabase.strings[219];
                        parts4[2] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part15 + BanDatabase.strings[220] + size9 + ')' + suffix9 + tail9
                                : part15 + BanDatabase.strings[221] + size9 + ')' + tail9;
                        String part16 = BanDatabase.strings[222];
                        int size10 = 64;
                        String part16b = BanDatabase.strings[223];
                        String suffix10 = builder.getSettings().getThird();
                        String tail10 = part16b + BanDatabase.strings[224];
                        parts4[3] = BanDatabase.dialect.supportsCharset(builder.getSettings().getFirst()) ? part16 + BanDatabase.strings[225] + size10 + ')' + suffix10 + tail10
                                : part16 + BanDatabase.strings[226] + size10 + ')' + tail10;
                        String part17 = BanDatabase.strings[227];
                        String part17b = BanDatabase.strings[228];
                        String driver5 = builder.getSettings().getFirst();
                        String clause5;
                        // The labelled blocks pick clause5: drivers equal to strings[229] or
                        // strings[230] get the short form with strings[231]; every other driver,
                        // including a hash match that fails equals, gets the builder's fourth
                        // setting between strings[232] and strings[233].
                        block5: {
                            block6: {
                                switch (driver5.hashCode()) {
                                    case 3274:
                                        if (driver5.equals(BanDatabase.strings[229])) {
                                            break;
                                        }
                                        break block6;
                                    case 106616951:
                                        if (driver5.equals(BanDatabase.strings[230])) {
                                            break;
                                        }
                                        break block6;
                                    default:
                                        break block6;
                                }
                                clause5 = part17 + BanDatabase.strings[231] + part17b;
                                break block5;
                            }
                            clause5 = part17 + BanDatabase.strings[232] + builder.getSettings().getFourth() + BanDatabase.strings[233] + part17b;
                        }
                        parts4[4] = clause5;
                        String part18 = BanDatabase.strings[234];
                        parts4[5] = BanDatabase.strings[235] + part18 + ')';
                        TextValue text4 = TextValue.of(builder.createTable(serversTable, parts4));
                        statement.addBatch(text4.toString());
                        TableType settingsTable = TableType.CONFIG;
                        String[] parts5 = new String[4];
                        String prefix5 = BanDatabase.strings[236];
                        String driver6 = builder.getSettings().getFirst();
                        String clause6;
                        switch (driver6.hashCode()) {
                            case -894935028:
                                if (driver6.equals(BanDatabase.strings[237])) {
                                    clause6 = prefix5 + BanDatabase.strings[238];
                                    break;
                                }
                            default:
                                clause6 = prefix5 + BanDatabase.strings[239];
                                break;
                        }
                        parts5[0] = clause6;
                        String part19 = BanDatabase.strings[240];
                        int size11 = 16;
                        String driver7 = builder.getSettings().getFirst();
                        String clause7;
                        // Only a driver equal to strings[241] gets strings[242]; others get a size
                        // of 16 wrapped in strings[243] and strings[244].
                        switch (driver7.hashCode()) {
                            case 106616951:
                                if (driver7.equals(BanDatabase.strings[241])) {
                                    clause7 = part19 + BanDatabase.strings[242];
                                    break;
                                }
                            default:
                                clause7 = part19 + BanDatabase.strings[243] + size11 + BanDatabase.strings[244];
                                break;
                        }
                        parts5[1] = clause7;
                        String part20 = BanDatabase.strings[245];
                        String part20b = BanDatabase.strings[246];
                        String driver8 = builder.getSettings().getFirst();
                        String clause8;
                        // Same two-way choice as for clause5, with strings[247] and strings[248]
                        // selecting the short form.
                        block10: {
                            block11: {
                                switch (driver8.hashCode()) {
                                    case 3274:
                                        if (driver8.equals(BanDatabase.strings[247])) {
                                            break;
                                        }
                                        break block11;
                                    case 106616951:
                                        if (driver8.equals(BanDatabase.strings[248])) {
                                            break;
                                        }
                                        break block11;
                                    default:
                                        break block11;
                                }
                                clause8 = part20 + BanDatabase.strings[249] + part20b;
                                break block10;
                            }
                            clause8 = part20 + BanDatabase.strings[250] + builder.getSettings().getFourth() + BanDatabase.strings[251] + part20b;
                        }
                        parts5[2] = clause8;
                        String part21 = BanDatabase.strings[252];
                        parts5[3] = BanDatabase.strings[253] + part21 + ')';
                        TextValue text5 = TextValue.of(builder.createTable(settingsTable, parts5));
                        statement.addBatch(text5.toString());
                        Object result;
                        try {
                            // Runs every queued definition at once. A failure is handed to
                            // handleError and the method carries on, so the checksum step below
                            // still runs.
                            result = this.batch(statement);
                        } catch (Exception ex) {
                            this.handleError(ex);
                            result = Unit.INSTANCE;
                        }
                        Object result1 = result;
                        // Mask 12 leaves force and trackChecksum false; because a builder is
                        // passed, setup runs and the hash is written unless the settings are
                        // unchanged.
                        boolean synced = syncWithChecksum$default(this, (Database) database, builder, false, false, 12, null);
                        // Dispatches a DatabaseSyncTask to the pool without waiting for it.
                        scheduleSync();
                        // Cleared so the next refresh picks the current row again.
                        this.currentEntry = (PlayerEntry) null;
                        // Preloading only happens for a server database (not a file) when the
                        // configuration asks for it. Both conditions are required.
                        if (serverDatabase && config.shouldPreload()) {
                            // Mask 2 makes the delay 0, so the servers table is synced and entries
                            // are refreshed right away, and retry true forces that refresh past
                            // its throttle.
                            syncTables$default(this, (Database) database, 0L, true, 2, null);
                        }
                        // Converts elapsed nanoseconds to milliseconds: 250,000,000 ns gives
                        // 250.0.
                        String elapsed = TimeFormatter.formatMillis((System.nanoTime() - since) / 1000.0 / 1000.0);
                        PluginComponent component = this;
                        String message = BanDatabase.strings[254] + elapsed + BanDatabase.strings[255];
                        component.plugin.getLogger().info(message);
                    } catch (Throwable ex2) {
                        primary2 = ex2;
                        throw ex2;
                    } finally {
                        CloseableKt.closeFinally(resource2, primary2);
                    }
                } catch (Throwable ex3) {
                    primary1 = ex3;
                    throw ex3;
                } finally {
                    AutoCloseableKt.closeFinally(resource1, primary1);
                }
            } catch (Throwable ex4) {
                primary = ex4;
                throw ex4;
            } finally {
                AutoCloseableKt.closeFinally(resource, primary);
            }
        }
    }

    /**
     * Fills in defaults selected by the bit mask, in the same order as the parameters. Bit 1
     * replaces since with System.nanoTime(), and bits 2, 4 and 8 force createDefaultTables, createHistoryTable and createSyncTables to
     * true. A clear bit keeps the passed value. For example, bits 12 (8 + 4) forces createHistoryTable and
     * createSyncTables but keeps the caller's since and createDefaultTables. The last argument is never read.
     */
    public static void initializeTablesDefault(BanDatabase db, long since, boolean createDefaultTables, boolean createHistoryTable, boolean createSyncTables, int bits, Object unused) throws IOException,
            SQLException {
        if ((bits & 1) != 0) {
            since = System.nanoTime();
        }
        if ((bits & 2) != 0) {
            createDefaultTables = true;
        }
        if ((bits & 4) != 0) {
            createHistoryTable = true;
        }
        if ((bits & 8) != 0) {
            createSyncTables = true;
        }
        db.initializeTables(since, createDefaultTables, createHistoryTable, createSyncTables);
    }

    /**
     * Returns epoch milliseconds shifted by the configured offset and, when enabled, by the zone
     * offset; syncWithChecksum uses the result as its fallback hash value.
     */
    public final long currentTime(boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        // flag true returns the raw clock, with no offset or zone applied.
        if (flag) {
            return currentTimeMillis;
        }
        // Added in both remaining branches.
        long offset = getConfig().getConfig().getTimeOffset();
        if (getConfig().getConfig().isTimeZoneEnabled()) {
            // The zone ID comes from timeZoneId. The JDK maps an unrecognised ID to GMT, so an
            // unknown name adds a zone offset of 0.
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            Calendar instance = Calendar.getInstance(timeZone);
            Intrinsics.checkNotNullExpressionValue(instance, strings[359]);
            // Calendar's time is zone-independent epoch milliseconds; the zone's offset at that
            // instant is added on top. With a zone offset of 7,200,000 ms and a configured offset
            // of 0, the result is the clock plus two hours.
            long timeInMillis = instance.getTimeInMillis();
            return offset + (timeInMillis + timeZone.getOffset(timeInMillis));
        }
        // With zones disabled, only the configured offset shifts the clock.
        return currentTimeMillis + offset;
    }

    public static long currentTimeDefault(BanDatabase db, boolean flag, int bits, Object unused) {
        // Bit 1 makes flag false, so the offset-adjusted time is returned.
        if ((bits & 1) != 0) {
            flag = false;
        }
        return db.currentTime(flag);
    }
    /**
     * Makes sure the servers table has a row for the configured UUID, inserting one when the
     * lookup finds none. When the row carries a different name, it runs a delete on the servers
     * table and two deletes per punishment table, then refreshes entries now or after delay.
     */
    public final void syncTables(@NotNull Database database, long delay, boolean retry) {
        try {
            Config cfg = getConfig().getConfig();
            String serverName = cfg.getServerName();
            String checksum = cfg.getServerUuid();
            String qTable = TextValue.wrap(strings[360] + TableType.SERVERS);
            CharSequence keyColumns = strings[361];
            // Guards against empty query parts before they are joined; this
            // IllegalArgumentException happens outside the inner try and is rethrown unchanged.
            for (CharSequence part : new CharSequence[]{qTable, keyColumns}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[362]);
                }
            }

            PreparedQuery qSelect = database.prepare(
                TextValue.of(
                    TextValue.wrap(TextValue.expandPlaceholders(qTable) + strings[363] + keyColumns)
                )
            );

            // The server UUID is the only value bound to the lookup.
            qSelect.setString(checksum);

            ResultSet rs = QueryHelper.executeQuery(qSelect);

            try {
                if (!rs.next()) {
                    CharSequence columns = strings[364];
                    int commas = 0;

                    // Counts commas in the column list to know how many placeholders the insert
                    // needs.
                    for (int index = 0; index < columns.length(); ++index) {
                        char current = columns.charAt(index);

                        if (current == ',') {
                            ++commas;
                        }
                    }

                    String placeholders = strings[365];

                    // one placeholder per column, the trailing separator is cut off
                    if (commas > 0) {
                        // IntRange is inclusive, so commas + 1 copies of strings[366] are appended
                        // and the last character is dropped. A two-column list has one comma and
                        // gets two copies; with no comma, strings[365] is used as is.
                        StringBuilder builder = new StringBuilder(commas * 2);
                        Iterator iterator = ((Iterable) new IntRange(0, commas)).iterator();

                        while (iterator.hasNext()) {
                            ((IntIterator) iterator).nextInt();
                            builder.append(strings[366]);
                        }

                        placeholders = StringsKt.dropLast(builder.toString(), 1);
                    }

                    PreparedQuery qParamsInsert = database.prepare(
                            TextValue.of(
                                    TextValue.wrap(
                                            strings[367] + TableType.SERVERS + '(' + columns + strings[368] + placeholders + ')'
                                    )
                            ));

                    // Bound in column order: name first, then UUID.
                    for (String value : new String[]{serverName, checksum}) {
                        qParamsInsert.setString(value);
                    }

                    QueryHelper.executeUpdate(qParamsInsert);
                } else {
                    String existingServerName = rs.getString(strings[369]);
                    // A matching name leaves the tables alone; only a changed name triggers the
                    // warning and the deletes.
                    boolean match = Intrinsics.areEqual(serverName, existingServerName);

                    if (!match) {
                        getConfig().warn((Object) (
                            strings[370] + existingServerName + strings[371] + serverName + '"'
                        ));

                        qTable = TextValue.appendFlag(TextValue.wrap(strings[372] + TableType.SERVERS), strings[373]);
                        CharSequence condition = strings[374];
                        for (CharSequence part : new CharSequence[]{qTable, condition}) {
                            if (part.length() <= 0) {
                                throw new IllegalArgumentException(strings[375]);
                            }
                        }

                        PreparedQuery qDelete = database.prepare(
                            TextValue.of(
                                TextValue.wrap(TextValue.expandPlaceholders(qTable) + strings[376] + condition)
                            )
                        );

                        // Bound with the new name and the UUID.
                        for (String value : new String[]{serverName, checksum}) {
                            qDelete.setString(value);
                        }

                        QueryHelper.executeUpdate(qDelete);

                        // Only tables flagged as punishment tables are touched, each with two
                        // deletes bound to the new and the old name.
                        for (TableType table : TableType.all()) {
                            if (table.isPunishmentTable()) {
                                String qTable2 = TextValue.appendFlag(TextValue.wrap(strings[377] + table), strings[378]);
                                CharSequence condition2 = strings[379];
                                for (CharSequence part : new CharSequence[]{qTable2, condition2}) {
                                    if (part.length() <= 0) {
                                        throw new IllegalArgumentException(strings[380]);
                                    }
                                }
                                PreparedQuery qDelete1 = database.prepare(TextValue.of(TextValue.wrap(TextValue.expandPlaceholders(qTable2) + strings[381] + condition2)));
                                for (String value : new String[]{serverName, existingServerName}) {
                                    qDelete1.setString(value);
                                }
                                QueryHelper.executeUpdate(qDelete1);

                                qTable2 = TextValue.appendFlag(TextValue.wrap(strings[382] + table), strings[383]);
                                condition2 = strings[384];
                                for (CharSequence part : new CharSequence[]{qTable2, condition2}) {
                                    if (part.length() <= 0) {
                                        throw new IllegalArgumentException(strings[385]);
                                    }
                                }
                                qDelete1 = database.prepare(TextValue.of(TextValue.wrap(TextValue.expandPlaceholders(qTable2) + strings[386] + condition2)));
                                for (String value : new String[]{serverName, existingServerName}) {
                                    qDelete1.setString(value);
                                }
                                QueryHelper.executeUpdate(qDelete1);
                            }
                        }
                    }
                }
                // Closed here only when everything above succeeded.
                rs.close();

                // A delay of 0 or less refreshes now with force equal to retry; a positive delay
                // hands the same call to a RefreshEntriesTask scheduled on the plugin.
                if (delay <= 0L) {
                    refreshEntries$default(this, database, false, retry, 2, null);
                } else {
                    this.plugin.runTaskLater(new RefreshEntriesTask(this, database, retry), delay);
                }
            } catch (Exception e) {
                // SQL errors go to handleError and other Exceptions to the config manager's error
                // log; Errors are rethrown by the outer catch.
                if (e instanceof SQLException) {
                    handleError(e);
                } else {
                    ConfigManager.logErrorDefault(getConfig(), e, 0, 2, null);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // mask bit 2: delay defaults to 0, mask bit 4: retry defaults to false
    public static void syncTables$default(BanDatabase banDatabase, Database database, long delay, boolean retry, int mask, Object marker) {
        if ((mask & 2) != 0) {
            delay = 0L;
        }

        if ((mask & 4) != 0) {
            retry = false;
        }

        banDatabase.syncTables(database, delay, retry);
    }


    private final void connectOrMigrate(String name, long time) throws IOException, SQLException {
        boolean handled = false;
        // Migration is tried only for storage type strings[390] with migration enabled; when it
        // reports success, connect and table setup are skipped entirely.
        if (Intrinsics.areEqual(name, strings[390]) && migrationEnabled) {
            handled = SqliteMigration.INSTANCE.migrateSqlite(this);
        }

        if (!handled) {
            connect(getConfig());
            // Mask 14 forces all three create flags true and keeps time as the start. If connect
            // returned early without a pool, table setup finds no connection and does nothing.
            initializeTablesDefault(this, time, false, false, false, 14, null);
        }
    }

    // mask bit 2: time defaults to the current System.nanoTime()
    static void connectOrMigrate$default(BanDatabase banDatabase, String name, long time, int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            time = System.nanoTime();
        }

        banDatabase.connectOrMigrate(name, time);
    }

    /**
     * Builds and starts the connection pool for the configured storage type. Every failure logs
     * and returns early with dataSource null and ready unchanged; only a fully built pool sets
     * ready.
     */
    public final void connect(@NotNull ConfigManager config) {
        long start = System.nanoTime();
        // Dropped first, so openConnection returns null for the whole of connect and after any
        // early return.
        this.dataSource = null;
        Config databaseConfig = config.getConfig();
        String storageType = databaseConfig.getStorageType();
        // Parsed here only to list the known names when no driver matches; findDriver parses the
        // list again.
        List entries = this.parseDrivers(config);
        DriverEntry driverEntry = this.findDriver(config, storageType);
        // An unknown storage type logs the known driver names and stops before any driver is
        // loaded.
        if (driverEntry == null) {
            List names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (Object entry : entries) {
                names.add(((DriverEntry) entry).getName());
            }
            this.plugin.getLogger().severe(new StringBuilder().append(strings[391]).append(storageType).append(strings[392]).append(names).toString());
            return;
        }

        // Mask 2 sets retry to true, so a corrupt download is fetched at most once more.
        Driver driver = loadDriver$default(this, driverEntry, false, 2, null);
        if (driver == null) {
            return;
        }

        String databaseHost = databaseConfig.getHost();
        // For these two storage types the URL gets no database name and the parameter string gets
        // no '?' added.
        boolean omitDatabaseName = SetsKt.setOf(new String[]{strings[393], strings[394]}).contains(storageType);
        // A host already containing ':' is kept as written; otherwise strings[395] is appended
        // when the dialect asks for a suffix, strings[398] for two specific types, and nothing for
        // the rest.
        if (!StringsKt.contains(databaseHost, ':', false)) {
            String configuredType = this.getConfig().getConfig().getStorageType();
            String hostAndPort;
            if (dialect.needsHostSuffix(configuredType)) {
                hostAndPort = databaseHost + strings[395];
            } else {
                hostAndPort = Intrinsics.areEqual(configuredType, strings[396]) || Intrinsics.areEqual(configuredType, strings[397])
                        ? databaseHost + strings[398] : databaseHost;
            }
            databaseHost = hostAndPort;
        }

        // Dialect-specific adjustments of the host and the dialect name
        switch (storageType.hashCode()) {
            // Same hash-then-equals pattern as in initializeTables. The strings[399] type points
            // the host at a data-folder file and installs SqliteSettings, the strings[400] type
            // uses another data-folder file as an absolute path, and the strings[401] type is
            // renamed to strings[404] for everything that follows, including the URL and later
            // comparisons.
            case -894935028:
                if (storageType.equals(strings[399])) {
                    databaseHost = new File(this.plugin.getDataFolder(), strings[403]).getPath();
                    // This replaces the executor made in the constructor, and it stays in place
                    // for any later call to connect.
                    this.statementExecutor = new SqliteSettings(this.plugin);
                }
                break;
            case 3274:
                if (storageType.equals(strings[400])) {
                    databaseHost = new File(this.plugin.getDataFolder(), strings[402]).getAbsolutePath();
                }
                break;
            case 106616951:
                if (storageType.equals(strings[401])) {
                    storageType = strings[404];
                }
                break;
            default:
                break;
        }

        // Goes through the executor, which may be the one just installed above.
        String hostAndPort = this.statementExecutor.formatHost(databaseHost);
        // Shape: strings[405], storage type, strings[406], formatted host, then '/' and the
        // database name unless omitted.
        String jdbcUrl = strings[405] + storageType + strings[406] + hostAndPort;
        if (!omitDatabaseName) {
            jdbcUrl = jdbcUrl + '/' + databaseConfig.getDatabaseName();
        }

        String parameters = databaseConfig.getConnectionParams();
        if (parameters.length() > 0) {
            // A '?' is added only when the database name is present and the parameters lack one.
            if (!omitDatabaseName && !StringsKt.startsWith(parameters, '?', false)) {
                parameters = '?' + parameters;
            }

            // Parameters are appended except for storage type strings[410], and for storage type
            // strings[407] when they equal strings[408] or strings[409].
            if ((!Intrinsics.areEqual(storageType, strings[407])
                    || !Intrinsics.areEqual(parameters, strings[408]) && !Intrinsics.areEqual(parameters, strings[409]))
                    && !Intrinsics.areEqual(storageType, strings[410])) {
                jdbcUrl = jdbcUrl + parameters;
            }
        }

        // Built before strings[414] is appended; this variant is the one the log messages below
        // show.
        String safeJdbcUrl = StringsKt.replace(jdbcUrl, strings[411], strings[412], false);
        if (Intrinsics.areEqual(storageType, strings[413])) {
            jdbcUrl = jdbcUrl + strings[414];
        }

        // At least 2000 ms: a configured 500 becomes 2000, a configured 10000 stays.
        long timeout = Math.max(2000L, databaseConfig.getConnectionTimeout());
        // A checksum check with an EmptyDatabase and no builder: unchanged settings use timeout,
        // while changed or unreadable ones use Integer.MAX_VALUE.
        long longTimeout = syncWithChecksum$default(this, new EmptyDatabase(this.plugin), null, false, false, 12, null) ? timeout : Integer.MAX_VALUE;
        if (Intrinsics.areEqual(storageType, strings[415]) || Intrinsics.areEqual(storageType, strings[416])) {
            // Two storage types cap it at 2147483, so Integer.MAX_VALUE becomes 2147483 and 10000
            // stays.
            longTimeout = Math.min(longTimeout, 2147483L);
        }

        if (config.isDebugEnabled()) {
            config.debug(jdbcUrl);
        }

        if (!getReady(this).get()) {
            this.plugin.getLogger().info(strings[417]);
        }

        try {
            // Pool settings; the data source property keys and most values come from the table.
            HikariConfig poolConfig = new HikariConfig();
            poolConfig.setPoolName(strings[418]);
            poolConfig.setJdbcUrl(jdbcUrl);
            poolConfig.addDataSourceProperty(strings[419], databaseConfig.getUsername());
            poolConfig.addDataSourceProperty(strings[420], databaseConfig.getPassword());
            poolConfig.addDataSourceProperty(strings[421], String.valueOf(timeout));
            poolConfig.addDataSourceProperty(strings[422], String.valueOf(longTimeout));
            poolConfig.addDataSourceProperty(strings[423], strings[424]);
            String repeatedValue = strings[425];
            String singleValue = strings[426];
            poolConfig.addDataSourceProperty(strings[427], strings[428]);
            poolConfig.addDataSourceProperty(strings[429], repeatedValue);
            poolConfig.addDataSourceProperty(strings[430], repeatedValue);
            poolConfig.addDataSourceProperty(strings[431], singleValue);
            poolConfig.addDataSourceProperty(strings[432], strings[433]);

            String[] firstKeys = new String[]{strings[434], strings[435], strings[436], strings[437], strings[438], strings[439]};
            for (String key : firstKeys) {
                poolConfig.addDataSourceProperty(key, strings[440]);
            }

            String[] secondKeys = new String[]{strings[441], strings[442]};
            for (String key : secondKeys) {
                poolConfig.addDataSourceProperty(key, strings[443]);
            }

            poolConfig.setConnectionTimeout(timeout);
            // Capped at 30000 ms: a 45000 ms timeout gives 30000, a 5000 ms one gives 5000.
            poolConfig.setValidationTimeout(Math.min(30000L, timeout));
            // An idle timeout is only set when minimum and maximum differ, so the pool can shrink.
            if (databaseConfig.getMinConnections() != databaseConfig.getMaxConnections()) {
                poolConfig.setIdleTimeout(databaseConfig.getIdleTimeout());
            }

            // Out-of-range settings are clamped: minimum idle to at least 0, pool size to at least
            // 1, lifetime to at least 0.
            poolConfig.setMinimumIdle(Math.max(0, databaseConfig.getMinConnections()));
            poolConfig.setMaximumPoolSize(Math.max(1, databaseConfig.getMaxConnections()));
            poolConfig.setMaxLifetime(Math.max(0L, databaseConfig.getMaxLifetime()));
            ThreadPoolExecutor executor = this.plugin.getExecutor();
            // The plugin executor grows with the pool: size 10 gives max(20, 18) = 20 threads,
            // size 15 gives 23. ThreadPoolExecutor throws IllegalArgumentException when a new
            // maximum is below its current core size, which would land in the catch below.
            int maximumPoolSize = Math.max(20, poolConfig.getMaximumPoolSize() + 8);
            executor.setMaximumPoolSize(maximumPoolSize);
            // Tasks the executor rejects go to PoolRejectionHandler along with this pool config.
            executor.setRejectedExecutionHandler((RejectedExecutionHandler) new PoolRejectionHandler(this, poolConfig));
            // Core size is minimum idle plus one, capped at the new maximum, so minimum idle 4
            // gives 5; it is set after the maximum.
            executor.setCorePoolSize(Math.min(maximumPoolSize, poolConfig.getMinimumIdle() + 1));
            executor.setKeepAliveTime(4L, TimeUnit.MINUTES);
            // One storage type gets a connection test query, another an init statement for each
            // new connection.
            if (Intrinsics.areEqual(storageType, strings[444])) {
                poolConfig.setConnectionTestQuery(strings[445]);
            } else if (Intrinsics.areEqual(storageType, strings[446])) {
                poolConfig.setConnectionInitSql(strings[447]);
            }

            // The pool takes its connections from JdbcDataSource, built from the loaded driver and
            // this config.
            poolConfig.setDataSource((DataSource) new JdbcDataSource(driver, poolConfig));
            // On platform 1 the pool's threads come from the BungeeAdapter's factory; a failure
            // there is logged and the pool is still built without it.
            if (this.plugin.getPlatform() == 1) {
                try {
                    Platform storageFactory = PlatformFactory.create(this.plugin);
                    poolConfig.setThreadFactory(((BungeeAdapter) storageFactory).getThreadFactory(this.plugin));
                } catch (Throwable error) {
                    handleError(error);
                }
            }

            // Constructing HikariDataSource starts the pool, so failures to reach the database
            // surface here and land in the catch.
            this.dataSource = new HikariDataSource(poolConfig);
        } catch (Exception e) {
            this.plugin.getLogger().severe(strings[449] + safeJdbcUrl + strings[450]);
            // Adds a hint when both username and password are blank, except for storage type
            // strings[451].
            if (!Intrinsics.areEqual(storageType, strings[451]) && StringsKt.isBlank(databaseConfig.getUsername()) && StringsKt.isBlank(databaseConfig.getPassword())) {
                this.plugin.getLogger().severe(strings[452]);
            }

            String msg = e.getMessage();
            Throwable cause = e.getCause();
            String causeMessage = cause != null ? cause.getMessage() : null;
            // The top message is skipped when it already contains its cause's message, so the text
            // is not printed twice.
            if (causeMessage == null || msg == null || !StringsKt.contains(msg, causeMessage, false)) {
                this.plugin.getLogger().severe(strings[453] + e.getMessage());
            }

            String lastMessage = strings[454];
            Throwable current = e;
            int loops = 16;

            // Walk the cause chain, logging each message that was not shown yet
            while (loops-- > 0) {
                // Walks at most 16 causes; each step may log one line, and the walk ends early at
                // the end of the chain or on the two detail checks further down.
                Throwable nextCause = current.getCause();
                if (nextCause == null) {
                    break;
                }

                current = nextCause;
                String text = current.getLocalizedMessage();
                if (text == null) {
                    text = strings[455];
                }

                // Causes whose message contains strings[456] or strings[457] are skipped without
                // logging and without updating lastMessage.
                if (text.length() > 0 && (StringsKt.contains(text, strings[456], false)
                        || StringsKt.contains(text, strings[457], false))) {
                    continue;
                }

                // An empty localized message falls back to getMessage, then to strings[458] when
                // that is null.
                if (text.length() == 0) {
                    String fallback = current.getMessage();
                    if (fallback == null) {
                        fallback = strings[458];
                    }
                    text = fallback;
                }

                // Unknown-host causes get strings[459] in front of their message.
                if (current instanceof UnknownHostException) {
                    text = strings[459] + text;
                }

                // A line is logged unless it equals strings[460], is empty, or is already
                // contained in the last remembered message.
                if (!Intrinsics.areEqual(text, strings[460]) && text.length() > 0
                        && !StringsKt.contains(lastMessage, text, false)) {
                    this.plugin.getLogger().severe(strings[461] + text);
                }

                String detail = current.getMessage();
                if (detail == null) {
                    detail = strings[462];
                }

                // An empty detail moves on to the next cause without touching lastMessage.
                if (detail.length() == 0) {
                    continue;
                }

                // A detail starting with strings[463] logs the database-name hints and ends the
                // walk.
                if (StringsKt.startsWith(detail, strings[463], false)) {
                    this.logDatabaseNameHints(databaseConfig);
                    break;
                }

                // A detail without strings[464] becomes the remembered message for the next step;
                // one with it ends the walk, first logging two hints when the connection
                // parameters contain strings[465].
                if (!StringsKt.contains(detail, strings[464], false)) {
                    lastMessage = detail;
                    continue;
                }

                if (StringsKt.contains(this.getConfig().getConfig().getConnectionParams(), strings[465], false)) {
                    this.plugin.getLogger().severe(strings[466]);
                    this.plugin.getLogger().severe(strings[467]);
                }
                break;
            }

            // The full trace is printed only at debug level 1.
            if (config.isDebug(1)) {
                e.printStackTrace();
            }

            // Returns with dataSource null and ready unchanged.
            return;
        }

        String elapsed = TimeFormatter.formatMillis((System.nanoTime() - start) / 1000.0 / 1000.0);
        // Debug mode shows the URL variant built earlier, otherwise the dialect's display name;
        // either line appears only before ready is first set.
        if (config.isDebug(1)) {
            String message = strings[468] + safeJdbcUrl + strings[469] + elapsed + strings[470];
            if (!getReady(this).get()) {
                this.plugin.getLogger().info(message);
            }
        } else {
            String message = strings[471] + dialect.displayName(storageType) + strings[472] + elapsed + strings[473];
            if (!getReady(this).get()) {
                this.plugin.getLogger().info(message);
            }
        }

        // From here on isOpen can report true.
        this.ready.set(true);
        // Runs after ready is set, so a failure saving this data-folder file only prints a trace
        // and leaves the pool in use.
        if (Intrinsics.areEqual(storageType, strings[474])) {
            try {
                File configurationFile = FileHelper.createIfMissing(new File(this.plugin.getDataFolder(), strings[475]));
                this.plugin.loadConfig(configurationFile).set(strings[476], databaseConfig.getUsername()).set(strings[477], databaseConfig.getPassword()).save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void logDatabaseNameHints(Config config) {
        // Two lines quote the configured database name; a third is added when the name equals
        // strings[482].
        this.plugin.getLogger().severe(strings[478] + config.getDatabaseName() + strings[479]);
        this.plugin.getLogger().severe(strings[480] + config.getDatabaseName() + strings[481]);
        if (Intrinsics.areEqual(config.getDatabaseName(), strings[482])) {
            this.plugin.getLogger().severe(strings[483]);
        }
    }

    /**
     * Returns the driver entry with the given name, or null if none matches.
     */
    public final DriverEntry findDriver(@NotNull ConfigManager config, @NotNull String dbType) {
        // Parses the driver list again on each call; with duplicate names the first in
        // configuration order wins.
        Iterator iterator = this.parseDrivers(config).iterator();
        while (iterator.hasNext()) {
            DriverEntry entry = (DriverEntry) iterator.next();
            if (Intrinsics.areEqual(entry.getName(), dbType)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Builds one statement per name from the column type and the table type, then runs them all.
     */
    private final void executeStatements(String[] names, Statement statement, TableType tableType, String storageType) throws SQLException {
        // datatypeReference switches to strings[530] for storage types starting with any of three
        // prefixes.
        String datatypeReference = strings[526];
        if (StringsKt.startsWith(storageType, strings[527], false)
                || StringsKt.startsWith(storageType, strings[528], false)
                || StringsKt.startsWith(storageType, strings[529], false)) {
            datatypeReference = strings[530];
        }

        List<String> statements = new ArrayList<>(names.length);
        for (String name : names) {
            // Each statement joins the table type, '_' and the name into its target, so names "a"
            // and "b" on one table give two distinct targets.
            statements.add(datatypeReference + strings[531] + tableType + '_' + name + strings[532] + tableType + strings[533] + name + ')');
        }

        // All statements are built before the first runs; each runs separately, and an exception
        // stops the loop with the later ones unrun.
        for (String sql : statements) {
            statement.execute(sql);
        }
    }

    public final void scheduleSync() {
        // Returns once the task is handed to the pool through dispatch.
        this.dispatch(new DatabaseSyncTask(this));
    }

    public BanDatabase(@NotNull PluginHost plugin) {
        super(plugin);
        // Default executor; connect replaces it for one database type.
        this.statementExecutor = new StatementExecutor(plugin);
        // The static initializer has already filled strings by the time this constructor reads
        // strings[534] below.
        this.entries = new HashMap<>();
        this.lastRefreshMillis = new AtomicLong(0L);
        this.migrationEnabled = true;
        this.locked = new AtomicBoolean(false);
        this.connectionTimedOut = new AtomicBoolean(false);
        // Default zone ID until setTimeZoneId replaces it.
        this.timeZoneId = strings[534];
    }

    /**
     * Static accessor for the same AtomicBoolean handleError uses; resetting it through here
     * re-enables the one-off sync.
     */
    public static final AtomicBoolean getLocked(BanDatabase host) {
        return host.locked;
    }

    /**
     * Static bridge to the private executeStatements, with the same arguments in the same order.
     */
    public static final void callExecuteStatements(BanDatabase host, String[] statements, Statement statement, TableType tableType, String dialect) throws SQLException {
        host.executeStatements(statements, statement, tableType, dialect);
    }

    /**
     * Static access to the ready flag; this class itself reads it through here to gate startup log
     * lines.
     */
    public static final AtomicBoolean getReady(BanDatabase host) {
        return host.ready;
    }

    public static final String getHistoryEntryClassName() {
        return HISTORY_ENTRY_CLASS_NAME;
    }

    public static final String getPlayerEntryClassName() {
        return PLAYER_ENTRY_CLASS_NAME;
    }

    public static final String getPreparedQueryClassName() {
        return PREPARED_QUERY_CLASS_NAME;
    }

    // Fills the string table with the decoded constants.
    private static final void initStrings() {
        // Positions are fixed: every use elsewhere refers to an index, up to 540, so inserting or
        // removing an entry shifts all later ones. Each entry is computed once, during class
        // initialization.
        strings = new String[]{
                StringDecoder.decode("", 1735054083),
                StringDecoder.decode("", -872177461),
                StringDecoder.decode("", -38509726),
                StringDecoder.decode("", -378456348),
                StringDecoder.decode("", 827389839),
                StringDecoder.decode("", -2102872955),
                StringDecoder.decode("", -493728285),
                StringDecoder.decode("", 1287915287),
                StringDecoder.decode("", 1807935116),
                StringDecoder.decode("", 974335957),
                StringDecoder.decode("", 1110285695),
                StringDecoder.decode("", -620917355),
                StringDecoder.decode("", -397425172),
                StringDecoder.decode("", -585661757),
                StringDecoder.decode("", -127525947),
                StringDecoder.decode("", -71826088),
                StringDecoder.decode("", 848147051),
                StringDecoder.decode("", 1245444797),
                StringDecoder.decode("", -1842083971),
                StringDecoder.decode("", -914703810),
                StringDecoder.decode("", -1294854021),
                StringDecoder.decode("", 1420834988),
                StringDecoder.decode("", -378522869),
                StringDecoder.decode("", -184170309),
                StringDecoder.decode("", 1374518640),
                StringDecoder.decode("", -1149886038),
                StringDecoder.decode("", -1603027061),
                StringDecoder.decode("", -1805034757),
                StringDecoder.decode("", 1327305358),
                StringDecoder.decode("", -1667146869),
                StringDecoder.decode("", 810579879),
                StringDecoder.decode("", -1354982989),
                StringDecoder.decode("", -1558771243),
                StringDecoder.decode("", 1939878029),
                StringDecoder.decode("", -229119996),
                StringDecoder.decode("", -1221011488),
                StringDecoder.decode("", 292334105),
                StringDecoder.decode("", -784064708),
                StringDecoder.decode("", 1757898712),
                StringDecoder.decode("", 1165976141),
                StringDecoder.decode("", -1151070753),
                StringDecoder.decode("", -702482395),
                StringDecoder.decode("", 1287284699),
                StringDecoder.decode("", -1554463247),
                StringDecoder.decode("", 1977802852),
                StringDecoder.decode("", -922472833),
                StringDecoder.decode("", 187745011),
                StringDecoder.decode("", 1104504567),
                StringDecoder.decode("", 1883688987),
                StringDecoder.decode("", -1206769472),
                StringDecoder.decode("", 1921414361),
                StringDecoder.decode("", -1243744503),
                StringDecoder.decode("", 608110499),
                StringDecoder.decode("", 917605832),
                StringDecoder.decode("", -1339730100),
                StringDecoder.decode("", 1725916901),
                StringDecoder.decode("", 79293382),
                StringDecoder.decode("", 2059847741),
                StringDecoder.decode("", 948790138),
                StringDecoder.decode("", -781996797),
                StringDecoder.decode("", 115657930),
                StringDecoder.decode("", -367603266),
                StringDecoder.decode("", -860223321),
                StringDecoder.decode("", 1952449436),
                StringDecoder.decode("", 822300608),
                StringDecoder.decode("", 1668058421),
                StringDecoder.decode("", -1243969841),
                StringDecoder.decode("", -1626369122),
                StringDecoder.decode("", -1257554017),
                StringDecoder.decode("", -762773439),
                StringDecoder.decode("", -1761207697),
                StringDecoder.decode("", -1389502110),
                StringDecoder.decode("", -449803330),
                StringDecoder.decode("", 146834589),
                StringDecoder.decode("", -1458723716),
                StringDecoder.decode("", 1132457253),
                StringDecoder.decode("", -775130163),
                StringDecoder.decode("", 1145241750),
                StringDecoder.decode("", -416605589),
                StringDecoder.decode("", 1416981405),
                StringDecoder.decode("", -1225575952),
                StringDecoder.decode("", -192515990),
                StringDecoder.decode("", -2071687345),
                StringDecoder.decode("", 1297547035),
                StringDecoder.decode("", 1844216537),
                StringDecoder.decode("", 263760274),
                StringDecoder.decode("", -731486886),
                StringDecoder.decode("", -767930332),
                StringDecoder.decode("", 1661355151),
                StringDecoder.decode("", 395789878),
                StringDecoder.decode("", -516214588),
                StringDecoder.decode("", 633401848),
                StringDecoder.decode("", 1537044711),
                StringDecoder.decode("", -1522130233),
                StringDecoder.decode("", -958047553),
                StringDecoder.decode("", -1810716799),
                StringDecoder.decode("", 986916668),
                StringDecoder.decode("", 1272721694),
                StringDecoder.decode("", 1126347065),
                StringDecoder.decode("", 1099441707),
                StringDecoder.decode("", 2042022556),
                StringDecoder.decode("", 551045909),
                StringDecoder.decode("", -318127954),
                StringDecoder.decode("", -898833743),
                StringDecoder.decode("", -98992760),
                StringDecoder.decode("", -1553091201),
                StringDecoder.decode("", 1231935297),
                StringDecoder.decode("", -574795310),
                StringDecoder.decode("", -167195752),
                StringDecoder.decode("", -792724477),
                StringDecoder.decode("", 1584850136),
                StringDecoder.decode("", -1572952121),
                StringDecoder.decode("", -1325024405),
                StringDecoder.decode("", 1627275854),
                StringDecoder.decode("", -304759125),
                StringDecoder.decode("", -665845252),
                StringDecoder.decode("", -1382883458),
                StringDecoder.decode("", 155613601),
                StringDecoder.decode("", -282654281),
                StringDecoder.decode("", -93345722),
                StringDecoder.decode("", -1366667868),
                StringDecoder.decode("", 21250700),
                StringDecoder.decode("", -441387023),
                StringDecoder.decode("", 1016974541),
                StringDecoder.decode("", 976340291),
                StringDecoder.decode("", -1619902829),
                StringDecoder.decode("", -336418865),
                StringDecoder.decode("", 1753624323),
                StringDecoder.decode("", 1074724464),
                StringDecoder.decode("", 1956571545),
                StringDecoder.decode("", 1629686227),
                StringDecoder.decode("", 761221101),
                StringDecoder.decode("", 1728936586),
                StringDecoder.decode("", -952613464),
                StringDecoder.decode("", -1909751282),
                StringDecoder.decode("", -832792003),
                StringDecoder.decode("", -1471988331),
                StringDecoder.decode("", -103056098),
                StringDecoder.decode("", -1746234822),
                StringDecoder.decode("", 1432849927),
                StringDecoder.decode("", 989229223),
                StringDecoder.decode("", 600766229),
                StringDecoder.decode("", 1875695714),
                StringDecoder.decode("", -1734157878),
                StringDecoder.decode("", -291506467),
                StringDecoder.decode("", 917391673),
                StringDecoder.decode("", -1778036126),
                StringDecoder.decode("", 1050341348),
                StringDecoder.decode("", -721125135),
                StringDecoder.decode("", -152358326),
                StringDecoder.decode("", 483277889),
                StringDecoder.decode("", 230033821),
                StringDecoder.decode("", -558099438),
                StringDecoder.decode("", 289444234),
                StringDecoder.decode("", 1490172723),
                StringDecoder.decode("", -127574472),
                StringDecoder.decode("", 540749372),
                StringDecoder.decode("", -1553987435),
                StringDecoder.decode("", 1000626814),
                StringDecoder.decode("", 427005393),
                StringDecoder.decode("", 1553589624),
                StringDecoder.decode("", -2021680610),
                StringDecoder.decode("", -961321312),
                StringDecoder.decode("", 913379875),
                StringDecoder.decode("", 220017890),
                StringDecoder.decode("", 1990196701),
                StringDecoder.decode("", 1550531556),
                StringDecoder.decode("", -1014492869),
                StringDecoder.decode("", 474664136),
                StringDecoder.decode("", -2034238714),
                StringDecoder.decode("", -39491164),
                StringDecoder.decode("", -1168038329),
                StringDecoder.decode("", -1679838562),
                StringDecoder.decode("", -951192108),
                StringDecoder.decode("", -1069393760),
                StringDecoder.decode("", -766392755),
                StringDecoder.decode("", -1928271700),
                StringDecoder.decode("", -1884328583),
                StringDecoder.decode("", -487453633),
                StringDecoder.decode("", 1280413796),
                StringDecoder.decode("", -655675913),
                StringDecoder.decode("", -1581190542),
                StringDecoder.decode("", 875194256),
                StringDecoder.decode("", -1315288734),
                StringDecoder.decode("", -1454747378),
                StringDecoder.decode("", 1704163784),
                StringDecoder.decode("", 258561866),
                StringDecoder.decode("", 658845976),
                StringDecoder.decode("", -1999020753),
                StringDecoder.decode("", -1211975525),
                StringDecoder.decode("", -1680770767),
                StringDecoder.decode("", -1464667619),
                StringDecoder.decode("", -393804619),
                StringDecoder.decode("", 119235801),
                StringDecoder.decode("", -1084286495),
                StringDecoder.decode("", 899661681),
                StringDecoder.decode("", 489878885),
                StringDecoder.decode("", 1774038343),
                StringDecoder.decode("", 147521565),
                StringDecoder.decode("", 1396476265),
                StringDecoder.decode("", 2095278377),
                StringDecoder.decode("", 1919760949),
                StringDecoder.decode("", 1225685037),
                StringDecoder.decode("", -551797222),
                StringDecoder.decode("", -20343325),
                StringDecoder.decode("", -950723662),
                StringDecoder.decode("", -519228446),
                StringDecoder.decode("", 376941516),
                StringDecoder.decode("", 655639787),
                StringDecoder.decode("", -1137870666),
                StringDecoder.decode("", -1131140464),
                StringDecoder.decode("", 377020312),
                StringDecoder.decode("", -1758635589),
                StringDecoder.decode("", -134528790),
                StringDecoder.decode("", -1283168226),
                StringDecoder.decode("", -494257253),
                StringDecoder.decode("", 1747735730),
                StringDecoder.decode("", 500922496),
                StringDecoder.decode("", -544830491),
                StringDecoder.decode("", 689500860),
                StringDecoder.decode("", -1680710698),
                StringDecoder.decode("", 1900615541),
                StringDecoder.decode("", -1602560142),
                StringDecoder.decode("", 92093877),
                StringDecoder.decode("", -1668300588),
                StringDecoder.decode("", -352435084),
                StringDecoder.decode("", -1028631861),
                StringDecoder.decode("", 751710628),
                StringDecoder.decode("", -1905818962),
                StringDecoder.decode("", -2058478232),
                StringDecoder.decode("", 1980043155),
                StringDecoder.decode("", -1306231660),
                StringDecoder.decode("", -47686069),
                StringDecoder.decode("", 1608908578),
                StringDecoder.decode("", -621929397),
                StringDecoder.decode("", -216816256),
                StringDecoder.decode("", -817303213),
                StringDecoder.decode("", 963197245),
                StringDecoder.decode("", 1780140754),
                StringDecoder.decode("", 1384715133),
                StringDecoder.decode("", 1934305445),
                StringDecoder.decode("", 1312300671),
                StringDecoder.decode("", 773505851),
                StringDecoder.decode("", -1268432382),
                StringDecoder.decode("", -1318168516),
                StringDecoder.decode("", 1009061520),
                StringDecoder.decode("", 1442688944),
                StringDecoder.decode("", 550380722),
                StringDecoder.decode("", -329163026),
                StringDecoder.decode("", -1899217096),
                StringDecoder.decode("", 1967762603),
                StringDecoder.decode("", 1664352625),
                StringDecoder.decode("", 661453085),
                StringDecoder.decode("", -832794393),
                StringDecoder.decode("", 49637086),
                StringDecoder.decode("", 259874382),
                StringDecoder.decode("", 938921858),
                StringDecoder.decode("", 1888308204),
                StringDecoder.decode("", -1125523338),
                StringDecoder.decode("", -1881353657),
                StringDecoder.decode("", 895094488),
                StringDecoder.decode("", 488573317),
                StringDecoder.decode("", -1368791882),
                StringDecoder.decode("", 932383582),
                StringDecoder.decode("", 1545143678),
                StringDecoder.decode("", 1033293038),
                StringDecoder.decode("", -1028892345),
                StringDecoder.decode("", -1177471854),
                StringDecoder.decode("", 1257479256),
                StringDecoder.decode("", 152270753),
                StringDecoder.decode("", 241569353),
                StringDecoder.decode("", -130667071),
                StringDecoder.decode("", -169310290),
                StringDecoder.decode("", -1480169513),
                StringDecoder.decode("", 174252400),
                StringDecoder.decode("", 2291773),
                StringDecoder.decode("", 1152729684),
                StringDecoder.decode("", -241490028),
                StringDecoder.decode("", -1776174984),
                StringDecoder.decode("", -1266763303),
                StringDecoder.decode("", 1639146184),
                StringDecoder.decode("", 1481932598),
                StringDecoder.decode("", 1079449321),
                StringDecoder.decode("", -1984206637),
                StringDecoder.decode("", 557257312),
                StringDecoder.decode("", -381733860),
                StringDecoder.decode("", 31036913),
                StringDecoder.decode("", 1377794143),
                StringDecoder.decode("", 1594598883),
                StringDecoder.decode("", 163776134),
                StringDecoder.decode("", 167331315),
                StringDecoder.decode("", 565068821),
                StringDecoder.decode("", -1837499450),
                StringDecoder.decode("", -534753900),
                StringDecoder.decode("", -1211387541),
                StringDecoder.decode("", -433503335),
                StringDecoder.decode("", 1838971614),
                StringDecoder.decode("", -1498916297),
                StringDecoder.decode("", -383569603),
                StringDecoder.decode("", -1600564136),
                StringDecoder.decode("", 1581280405),
                StringDecoder.decode("", 1391835237),
                StringDecoder.decode("", -1828295603),
                StringDecoder.decode("", 714778569),
                StringDecoder.decode("", -625996849),
                StringDecoder.decode("", 2019027964),
                StringDecoder.decode("", -1270339150),
                StringDecoder.decode("", -342579348),
                StringDecoder.decode("", 1915913022),
                StringDecoder.decode("", 265274100),
                StringDecoder.decode("", 1373890885),
                StringDecoder.decode("", -911221666),
                StringDecoder.decode("", -1344738338),
                StringDecoder.decode("", -2044248540),
                StringDecoder.decode("", 1568443062),
                StringDecoder.decode("", 1357998829),
                StringDecoder.decode("", -658058154),
                StringDecoder.decode("", -312442145),
                StringDecoder.decode("", 250488407),
                StringDecoder.decode("", -1964757089),
                StringDecoder.decode("", -541360635),
                StringDecoder.decode("", 1365577301),
                StringDecoder.decode("", 1340905741),
                StringDecoder.decode("", -1956091128),
                StringDecoder.decode("", 937269743),
                StringDecoder.decode("", 1529900160),
                StringDecoder.decode("", -363550157),
                StringDecoder.decode("", -1207897631),
                StringDecoder.decode("", -1247251300),
                StringDecoder.decode("", 127760650),
                StringDecoder.decode("", 545049715),
                StringDecoder.decode("", -2087878787),
                StringDecoder.decode("", -903928616),
                StringDecoder.decode("", 868520374),
                StringDecoder.decode("", 1227938334),
                StringDecoder.decode("", 1287535261),
                StringDecoder.decode("", -634665775),
                StringDecoder.decode("", 1353337289),
                StringDecoder.decode("", 903702695),
                StringDecoder.decode("", -883967968),
                StringDecoder.decode("", 1314062516),
                StringDecoder.decode("", -700643310),
                StringDecoder.decode("", 467409240),
                StringDecoder.decode("", 336869605),
                StringDecoder.decode("", 1333135222),
                StringDecoder.decode("", 2071746128),
                StringDecoder.decode("", -2075062377),
                StringDecoder.decode("", 954604318),
                StringDecoder.decode("", -485355926),
                StringDecoder.decode("", -384549733),
                StringDecoder.decode("", -1704810060),
                StringDecoder.decode("", 345545622),
                StringDecoder.decode("", 330494415),
                StringDecoder.decode("", -1533697032),
                StringDecoder.decode("", 1507935730),
                StringDecoder.decode("", -291228060),
                StringDecoder.decode("", -1825640665),
                StringDecoder.decode("", -947695030),
                StringDecoder.decode("", 1135072509),
                StringDecoder.decode("", -460543285),
                StringDecoder.decode("", 903061200),
                StringDecoder.decode("", -984986515),
                StringDecoder.decode("", -1502797784),
                StringDecoder.decode("", 310297189),
                StringDecoder.decode("", 1385077476),
                StringDecoder.decode("", 933587385),
                StringDecoder.decode("", 277767680),
                StringDecoder.decode("", 156499500),
                StringDecoder.decode("", -353300939),
                StringDecoder.decode("", -1073646768),
                StringDecoder.decode("", 448848641),
                StringDecoder.decode("", -13045560),
                StringDecoder.decode("", 999956419),
                StringDecoder.decode("", 883323655),
                StringDecoder.decode("", -1524385903),
                StringDecoder.decode("", 210893463),
                StringDecoder.decode("", 2069030780),
                StringDecoder.decode("", 133520426),
                StringDecoder.decode("", -1127673301),
                StringDecoder.decode("", -1424787991),
                StringDecoder.decode("", 1441835422),
                StringDecoder.decode("", 540684504),
                StringDecoder.decode("", -1623515832),
                StringDecoder.decode("", 1963045367),
                StringDecoder.decode("", -329659802),
                StringDecoder.decode("", 693773158),
                StringDecoder.decode("", -181808050),
                StringDecoder.decode("", 152594035),
                StringDecoder.decode("", -1909116313),
                StringDecoder.decode("", -1028372213),
                StringDecoder.decode("", 611084200),
                StringDecoder.decode("", 1944209492),
                StringDecoder.decode("", -875470181),
                StringDecoder.decode("", 960511066),
                StringDecoder.decode("", 1284661882),
                StringDecoder.decode("", -1511628940),
                StringDecoder.decode("", -859892038),
                StringDecoder.decode("", 43296599),
                StringDecoder.decode("", 2089738334),
                StringDecoder.decode("", 57263571),
                StringDecoder.decode("", -2081611332),
                StringDecoder.decode("", -736668674),
                StringDecoder.decode("", -1655855357),
                StringDecoder.decode("", 1085208468),
                StringDecoder.decode("", 263486832),
                StringDecoder.decode("", 424436939),
                StringDecoder.decode("", 474811732),
                StringDecoder.decode("", 1861437170),
                StringDecoder.decode("", -72876756),
                StringDecoder.decode("", -277932007),
                StringDecoder.decode("", 1473910625),
                StringDecoder.decode("", -249649987),
                StringDecoder.decode("", 49463871),
                StringDecoder.decode("", -1715409010),
                StringDecoder.decode("", -1977399933),
                StringDecoder.decode("", -1835745067),
                StringDecoder.decode("", -828578221),
                StringDecoder.decode("", 1796507887),
                StringDecoder.decode("", -1733872426),
                StringDecoder.decode("", 974269908),
                StringDecoder.decode("", -1933355855),
                StringDecoder.decode("", 1738208940),
                StringDecoder.decode("", 95033624),
                StringDecoder.decode("", 419994311),
                StringDecoder.decode("", -72577854),
                StringDecoder.decode("", -1441332871),
                StringDecoder.decode("", -853254511),
                StringDecoder.decode("", 89987297),
                StringDecoder.decode("", -1323742292),
                StringDecoder.decode("", 1096651850),
                StringDecoder.decode("", -107400764),
                StringDecoder.decode("", -2054137899),
                StringDecoder.decode("", -1654080305),
                StringDecoder.decode("", 725417867),
                StringDecoder.decode("", -490195835),
                StringDecoder.decode("", 139831597),
                StringDecoder.decode("", 1621164523),
                StringDecoder.decode("", 1850015745),
                StringDecoder.decode("", -245373857),
                StringDecoder.decode("", -1208135473),
                StringDecoder.decode("", -1684029933),
                StringDecoder.decode("", 151600865),
                StringDecoder.decode("", 156882907),
                StringDecoder.decode("", -1344849499),
                StringDecoder.decode("", 1568819078),
                StringDecoder.decode("", -1223511037),
                StringDecoder.decode("", 2064442570),
                StringDecoder.decode("", -1912716859),
                StringDecoder.decode("", 151359412),
                StringDecoder.decode("", -1317219179),
                StringDecoder.decode("", -949270134),
                StringDecoder.decode("", 1857462495),
                StringDecoder.decode("", 65449187),
                StringDecoder.decode("", 1537224879),
                StringDecoder.decode("", 89529801),
                StringDecoder.decode("", 2040494684),
                StringDecoder.decode("", -139501783),
                StringDecoder.decode("", 87488402),
                StringDecoder.decode("", -129546296),
                StringDecoder.decode("", -765830228),
                StringDecoder.decode("", 874932808),
                StringDecoder.decode("", 957997665),
                StringDecoder.decode("", -107525779),
                StringDecoder.decode("", -1981586364),
                StringDecoder.decode("", -896528605),
                StringDecoder.decode("", 353825756),
                StringDecoder.decode("", -460121102),
                StringDecoder.decode("", 128360394),
                StringDecoder.decode("", 1733600766),
                StringDecoder.decode("", -1316745112),
                StringDecoder.decode("", -900450136),
                StringDecoder.decode("", 1561166184),
                StringDecoder.decode("", 1698640430),
                StringDecoder.decode("", -213661624),
                StringDecoder.decode("", -1273687350),
                StringDecoder.decode("", 594271800),
                StringDecoder.decode("", 1564385247),
                StringDecoder.decode("", -1790756734),
                StringDecoder.decode("", 946105230),
                StringDecoder.decode("", 35459115),
                StringDecoder.decode("", 1717510005),
                StringDecoder.decode("", 853318571),
                StringDecoder.decode("", -1613414429),
                StringDecoder.decode("", -1304182062),
                StringDecoder.decode("", 218508812),
                StringDecoder.decode("", 1119722277),
                StringDecoder.decode("", 764369762),
                StringDecoder.decode("", 536634540),
                StringDecoder.decode("", -1721846778),
                StringDecoder.decode("", -845615944),
                StringDecoder.decode("", 358531372),
                StringDecoder.decode("", 1048598446),
                StringDecoder.decode("", -511436222),
                StringDecoder.decode("", 1638245828),
                StringDecoder.decode("", 19219323),
                StringDecoder.decode("", -1736178291),
                StringDecoder.decode("", 1556488923),
                StringDecoder.decode("", -1621249876),
                StringDecoder.decode("", 1694767296),
                StringDecoder.decode("", 1601737547),
                StringDecoder.decode("", -1966010719),
                StringDecoder.decode("", 440318348),
                StringDecoder.decode("", 356634139),
                StringDecoder.decode("", -1828605978),
                StringDecoder.decode("", -1921769855),
                StringDecoder.decode("", 421088589),
                StringDecoder.decode("", -57274375),
                StringDecoder.decode("", 58438541),
                StringDecoder.decode("", -1268122156),
                StringDecoder.decode("", 977714393),
                StringDecoder.decode("", -1727224035),
                StringDecoder.decode("", -571234152),
                StringDecoder.decode("", -699164159),
                StringDecoder.decode("", 22644499),
                StringDecoder.decode("", 889244336),
                StringDecoder.decode("", -538020036),
                StringDecoder.decode("", -1333809126),
                StringDecoder.decode("", -531837229),
                StringDecoder.decode("", 901394245),
                StringDecoder.decode("", 823345332),
                StringDecoder.decode("", -583656589),
                StringDecoder.decode("", 1225128165),
                StringDecoder.decode("", -580613109),
                StringDecoder.decode("", -267276378),
                StringDecoder.decode("", 508457817),
                StringDecoder.decode("", 1087091680),
                StringDecoder.decode("", -904860823),
                StringDecoder.decode("", 936539345),
                StringDecoder.decode("", -13167871),
                StringDecoder.decode("", 1560490388),
                StringDecoder.decode("", -897081632),
                StringDecoder.decode("", 1929096710),
                StringDecoder.decode("", 1556686962),
                StringDecoder.decode("", -1088668176),
                StringDecoder.decode("", 218134891),
                StringDecoder.decode("", -1465211846),
                StringDecoder.decode("", 354781413),
                StringDecoder.decode("", -361464109),
                StringDecoder.decode("", 1721555609),
                StringDecoder.decode("", 2008771792),
                StringDecoder.decode("", -32594318),
        };
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T unchecked, so the original throwable is thrown as
        // is. The declared RuntimeException is never returned; it only lets callers end a path
        // with throw sneakyThrow(x).
        throw (T) thrown;
    }
}
