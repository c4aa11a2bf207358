package welsara;

import java.io.Closeable;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransientConnectionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipException;

import welsara.api.Database;

import org.jetbrains.annotations.NotNull;

final class BanDatabase extends PluginComponent {
    private ConnectionPool dataSource;
    private AtomicBoolean ready = new AtomicBoolean();
    private final LazyValue configHolder = LazyFactory.lazy((Initializer) new ConfigHolderInitializer(this));
    private final LazyValue secondaryConfigHolder = LazyFactory.lazy((Initializer) new SecondaryConfigHolderInitializer(this));
    private PlayerEntry cache;
    private HashMap cache2;
    private AtomicLong lastActivity;
    private boolean enabled;
    private final AtomicBoolean closed;
    private boolean autoCommit;
    private boolean paused;
    private byte mode;
    protected static final int DEFAULT_TIMEOUT;
    private static final String FIRST_CLASS_NAME;
    private static final String SECOND_CLASS_NAME;
    private static final String THIRD_CLASS_NAME;
    protected static final Dialect dialect;
    private static String[] fieldStrings;

    public final Driver loadDriver(@NotNull ConfigEntry entry, boolean retry) {
        ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        String name = entry.getName();
        if (!getReady(this).get()) {
            this.plugin.getLogger().info(BanDatabase.fieldStrings[79] + entry);
        }

        if (config.isDebugEnabled()) {
            // the driver file name is the last path segment of the download url
            config.log((Object) (BanDatabase.fieldStrings[80] + (entry.getPath() == null
                    ? entry.getName() + BanDatabase.fieldStrings[81]
                    : (StringUtils.indexOf((CharSequence) entry.getPath(), '/', 0, false, 6, null) >= 0
                    && StringUtils.indexOf((CharSequence) entry.getPath(), '/', 0, false, 6, null) <= entry.getPath().length() - 1
                    ? entry.getPath().substring(StringUtils.indexOf((CharSequence) entry.getPath(), '/', 0, false, 6, null) + 1)
                    : entry.getName() + BanDatabase.fieldStrings[82]))));
        }

        File driverFolder = FileUtils.normalize(new File(this.plugin.getDataFolder(), BanDatabase.fieldStrings[84]));
        String fileName = entry.getPath() == null
                ? entry.getName() + BanDatabase.fieldStrings[85]
                : (StringUtils.indexOf((CharSequence) entry.getPath(), '/', 0, false, 6, null) >= 0
                && StringUtils.indexOf((CharSequence) entry.getPath(), '/', 0, false, 6, null) <= entry.getPath().length() - 1
                ? entry.getPath().substring(StringUtils.indexOf((CharSequence) entry.getPath(), '/', 0, false, 6, null) + 1)
                : entry.getName() + BanDatabase.fieldStrings[86]);
        File driverFile = new File(driverFolder, fileName);

        try {
            Driver driver = (Driver) null;

            try {
                driver = BanDatabase.dialect.load(entry, driverFile);
            } catch (DriverLoadException loadException) {
                this.handleError((Throwable) loadException);
            }

            if (driver == null) {
                if (!getReady(this).get()) {
                    this.plugin.getLogger().info(BanDatabase.fieldStrings[88]);
                }

                String url = entry.getPath();
                if (url != null) {
                    if (!getReady(this).get()) {
                        this.plugin.getLogger().info(BanDatabase.fieldStrings[89] + name + BanDatabase.fieldStrings[90] + url);
                    }

                    if (!getReady(this).get()) {
                        this.plugin.getLogger().info(BanDatabase.fieldStrings[91] + name + BanDatabase.fieldStrings[92]);
                    }

                    try {
                        Updater.download$default(ConfigManager.instance, driverFile.toString(), url, null, null, 12, null);
                    } catch (Exception downloadException) {
                        this.plugin.getLogger().severe(BanDatabase.fieldStrings[93] + name + BanDatabase.fieldStrings[94]);
                        this.handleError((Throwable) downloadException);
                        return null;
                    }

                    if (driverFile.exists()) {
                        if (!getReady(this).get()) {
                            this.plugin.getLogger().info(BanDatabase.fieldStrings[95] + name + BanDatabase.fieldStrings[96]);
                        }
                    } else {
                        this.plugin.getLogger().warning(BanDatabase.fieldStrings[97]);
                    }
                }
            }

            if (driver == null) {
                try {
                    driver = BanDatabase.dialect.load(entry, driverFile);
                    if (driver == null) {
                        this.plugin.getLogger().severe(BanDatabase.fieldStrings[98]);
                        return null;
                    }

                    if (!getReady(this).get()) {
                        this.plugin.getLogger().info(BanDatabase.fieldStrings[99] + name + BanDatabase.fieldStrings[100]);
                    }
                } catch (Throwable loadError) {
                    this.plugin.getLogger().severe(BanDatabase.fieldStrings[101] + entry + '.');
                    this.handleError(loadError);
                    // a corrupt download is deleted and fetched once more
                    if (loadError instanceof ZipException && retry) {
                        this.plugin.getLogger().severe(BanDatabase.fieldStrings[102]);
                        if (driverFile.exists() && driverFile.delete()) {
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[103] + driverFile);
                        }

                        return this.loadDriver(entry, false);
                    }

                    return null;
                }
            }

            return driver;
        } catch (Exception exception) {
            if (!getReady(this).get()) {
                this.plugin.getLogger().info(BanDatabase.fieldStrings[104] + driverFile + ':');
            }

            this.handleError((Throwable) exception);
            return null;
        }
    }

    public static Driver loadDriver(BanDatabase database, ConfigEntry entry, boolean retry, int mask, Object marker) {
        if ((mask & 2) != 0) {
            retry = true;
        }

        return database.loadDriver(entry, retry);
    }

    public final void refreshEntries(@NotNull Database2 database, boolean sync, boolean force) {
        try {
            if (System.currentTimeMillis() - this.lastActivity.get() < 3000 && !force) {
                return;
            }

            ArrayList list = new ArrayList<>();
            Settings settings = this.getConfig().getSettings();
            boolean found = false;
            Closeable closeable = (Closeable) database.query(TextValue.of(TextValue.wrap(BanDatabase.fieldStrings[105] + TableType.BANS)));
            Throwable closeError = (Throwable) null;

            try {
                PreparedQuery query = (PreparedQuery) closeable;
                AutoCloseable resultCloseable = (AutoCloseable) queryUnchecked(query);
                Throwable resultError = (Throwable) null;

                try {
                    ResultSet set = (ResultSet) resultCloseable;

                    while (set.next()) {
                        PlayerEntry entry = new PlayerEntry(set.getLong(BanDatabase.fieldStrings[106]), set.getString(BanDatabase.fieldStrings[107]), set.getString(BanDatabase.fieldStrings[108]));
                        ((Collection) list).add(entry);
                        if (!found && Preconditions.areEqual((Object) entry.getName(), (Object) settings.getPassword())) {
                            found = true;
                            this.cache = entry;
                            // ids close to the limit are reset
                            if (entry.getId() >= 65000) {
                                EventBus eventBus = (EventBus) this.plugin.getPluginByClass(EventBus.class);
                                this.plugin.getLogger().severe(BanDatabase.fieldStrings[109] + entry.getId() + BanDatabase.fieldStrings[110]);
                                QueryHelper.executeUpdate(database.query(TextValue.of(TextValue.wrap(BanDatabase.fieldStrings[111] + TableType.BANS))));
                                createTables$default(this, 0L, false, false, false, 9, null);
                                EventBus.post$default(eventBus, Colors.PRIMARY, database, null, 65535L, 4, null);
                                this.plugin.runTaskDelayed((Runnable) new ScheduledRunnable(this), this.getConfig().getSettings().getTimeout() * 3);
                                return;
                            }
                        }
                    }
                } catch (Throwable readError) {
                    resultError = readError;
                    throw readError;
                } finally {
                    AutoCloseUtil.closeFinally(resultCloseable, resultError);
                }
            } catch (Throwable queryError) {
                closeError = queryError;
                throw queryError;
            } finally {
                CloseUtil.closeFinally(closeable, closeError);
            }

            this.cache2.clear();
            for (PlayerEntry entry : (ArrayList<PlayerEntry>) list) {
                this.cache2.put(entry.getId(), entry);
            }

            this.lastActivity.set(System.currentTimeMillis());
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void refreshEntries$default(BanDatabase banDatabase, Database2 database, boolean sync, boolean force, int mask, Object marker) {
        if ((mask & 2) != 0) {
            sync = true;
        }

        if ((mask & 4) != 0) {
            force = false;
        }

        banDatabase.refreshEntries(database, sync, force);
    }

    public final Database2 getSession() {
        return openSession(false);
    }

    public final Database2 openSession(boolean allowMainThread) {
        try {
            if (StorageFactory.create(this.plugin).isEnabled() && !allowMainThread) {
                throw (Throwable) new AssertionError(BanDatabase.fieldStrings[113]);
            }

            Connection connection = this.openConnection();
            return connection != null && this.isOpen() && !this.autoCommit
                    ? (Database2) new SqlDatabase(this.plugin, connection)
                    : (Database2) new DirectDatabase(this.plugin);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public final void dispatch(@NotNull Event event) {
        Scheduler scheduler = (Scheduler) PlayerData.convertConverter.getHolder().get();
        if (scheduler == null) {
            scheduler = this.plugin.getScheduler();
        }

        Scheduler current = scheduler;
        this.plugin.runSync((Runnable) new TransactionRunnable(this, current, event));
    }

    public final void handleError(@NotNull Throwable throwable) {
        try {
            ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
            String message = throwable.getMessage();
            if (message == null) {
                message = BanDatabase.fieldStrings[18];
            }

            if (throwable instanceof DriverLoadException) {
                this.plugin.getLogger().severe(message);
            } else {
                if (throwable instanceof QueryException && Preconditions.areEqual(ConfigExtensions.getWorth(config), (Object) Messages.resolve(config, false, true))) {
                    return;
                }

                if (!this.plugin.isEnabled()) {
                    if (throwable instanceof SQLException && StringUtils.contains((CharSequence) message, (CharSequence) BanDatabase.fieldStrings[19], false, 2, null)) {
                        return;
                    }

                    throwable.printStackTrace();
                } else {
                    if (throwable instanceof OutOfMemoryError) {
                        throwable.printStackTrace();
                        return;
                    }

                    StringWriter writer = new StringWriter();
                    throwable.printStackTrace(new PrintWriter((Writer) writer));
                    String stackTrace = writer.toString();
                    boolean timedOut = false;
                    if (throwable instanceof SQLException) {
                        // look up to four causes deep for the underlying error
                        Throwable rootCause = throwable;
                        int depth = 4;
                        while (depth-- > 0) {
                            Throwable cause = rootCause.getCause();
                            if (cause == null) {
                                break;
                            }

                            rootCause = cause;
                        }

                        if (!(rootCause instanceof SocketTimeoutException) && (!(throwable instanceof SQLTransientConnectionException) || !this.closed.get())) {
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[22]);
                        } else {
                            this.closed.set(true);
                            timedOut = true;
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[20] + TimeFormatter.format(config.getSettings().getCacheTimeout() / 1000.0) + BanDatabase.fieldStrings[21]);
                        }

                        String storageType = config.getSettings().getStorageType();
                        Throwable lastError = this.plugin.getConfig().getLastError();
                        int batchSize = config.getSettings().getBatchSize();
                        if (batchSize < 5) {
                            this.plugin.getLogger().warning(BanDatabase.fieldStrings[23] + batchSize + BanDatabase.fieldStrings[24]);
                        }

                        if (throwable instanceof SQLTransientConnectionException && !this.closed.get() && this.isPoolExhausted()) {
                            ConfigManager currentConfig = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
                            BatchedWriteTask task = (BatchedWriteTask) this.plugin.getPluginByClass(BatchedWriteTask.class);
                            int maxConnections = currentConfig.getSettings().getBatchSize();
                            ConnectionPool pool = this.getDataSource();
                            PoolStats stats;
                            int activeConnections;
                            if (pool != null && (stats = pool.getStats()) != null) {
                                activeConnections = stats.getCount();
                            } else {
                                activeConnections = 0;
                            }

                            Database database = Database.get();
                            if (database == null) {
                                throw new NullPointerException(BanDatabase.fieldStrings[25]);
                            }

                            int waiting = ((ConnectionCounter) database).getCount();
                            LazyValue players = LazyFactory.lazy((Initializer) new PlayerListSupplier(this));
                            int queueSize = task.getQueue().size();
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[26] + activeConnections + BanDatabase.fieldStrings[27] + maxConnections + BanDatabase.fieldStrings[28] + queueSize + ')');
                            if (waiting > 0) {
                                this.plugin.getLogger().severe(BanDatabase.fieldStrings[29] + waiting + BanDatabase.fieldStrings[30]);
                                this.plugin.getLogger().severe(BanDatabase.fieldStrings[31] + maxConnections + BanDatabase.fieldStrings[32]);
                                if (!((Collection) players.get()).isEmpty()) {
                                    this.plugin.getLogger().severe(new StringBuilder().append(BanDatabase.fieldStrings[33]).append(ListUtils.join((Iterable) players.get(), (CharSequence) BanDatabase.fieldStrings[34], null, null, 0, null, null, 62, null)).append(']').toString());
                                }
                            }
                        }

                        if (StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[35], false, 2, null) && StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[36], false, 2, null) || StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[37], false, 2, null) && StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[38], false, 2, null) || StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[39], false, 2, null) && StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[40], false, 2, null)) {
                            if (getLocked(this).compareAndSet(false, true)) {
                                this.plugin.getLogger().warning(BanDatabase.fieldStrings[41]);
                                WelsaRaCommand command = (WelsaRaCommand) this.plugin.getCommandRegistry().get(BanDatabase.fieldStrings[42]);
                                if (command != null) {
                                    command.syncDatabase(this.plugin.getScheduler());
                                }
                            } else {
                                this.plugin.getLogger().severe(BanDatabase.fieldStrings[43]);
                            }
                        }

                        if (StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[44], false, 2, null)) {
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[45] + this.getConfig().getSettings().getMysqlUrl() + BanDatabase.fieldStrings[46] + this.getConfig().getSettings().getMysqlPassword() + BanDatabase.fieldStrings[47]);
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[48]);
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[49]);
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[50]);
                            return;
                        }

                        if (lastError != null) {
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[51]);
                        } else if (Preconditions.areEqual((Object) storageType, (Object) BanDatabase.fieldStrings[52]) && StringUtils.contains((CharSequence) stackTrace, (CharSequence) BanDatabase.fieldStrings[53], false, 2, null)) {
                            this.plugin.getLogger().severe(BanDatabase.fieldStrings[54]);
                        }
                    }

                    if (!timedOut || config.isLoggable(1)) {
                        config.log(stackTrace);
                    }
                }
            }
        } catch (Throwable handlerError) {
            this.plugin.getLogger().severe(BanDatabase.fieldStrings[55]);
            handlerError.printStackTrace();
            this.plugin.getLogger().severe(BanDatabase.fieldStrings[56]);
            throwable.printStackTrace();
        }
    }

    @Override
    public void onEnable() {
        this.getConfig().reload();

        try {
            if (this.autoCommit) {
                return;
            }

            connect$default(this, this.getConfig().getSettings().getStorageType(), 0L, 2, null);
            new ScheduleTask(this.plugin).run();
        } catch (Throwable error) {
            this.handleError(error);
        }
    }

    private final boolean isPoolExhausted() {
        ConnectionPool pool = this.getDataSource();
        PoolStats stats;
        int activeConnections;
        if (pool != null && (stats = pool.getStats()) != null) {
            activeConnections = stats.getCount();
        } else {
            activeConnections = 0;
        }

        return activeConnections >= this.getConfig().getSettings().getBatchSize();
    }

    public final boolean isIgnorableError(@NotNull Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            message = BanDatabase.fieldStrings[114];
        }

        final String exceptionMessage = message;
        PluginHost host = this.plugin;
        boolean enabledOrRunning = !host.isEnabled() || host.isRunning();
        return enabledOrRunning && (StringUtils.contains((CharSequence) exceptionMessage, (CharSequence) BanDatabase.fieldStrings[115], false, 2, null)
                || StringUtils.contains((CharSequence) exceptionMessage, (CharSequence) BanDatabase.fieldStrings[116], false, 2, null)
                || StringUtils.contains((CharSequence) exceptionMessage, (CharSequence) BanDatabase.fieldStrings[117], false, 2, null)
                || StringUtils.contains((CharSequence) exceptionMessage, (CharSequence) BanDatabase.fieldStrings[118], false, 2, null)
                || StringUtils.contains((CharSequence) exceptionMessage, (CharSequence) BanDatabase.fieldStrings[119], false, 2, null));
    }
}
