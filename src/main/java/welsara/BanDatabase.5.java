package welsara;
import java.io.File;
import java.net.UnknownHostException;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;

final class BanDatabase extends PluginComponent {
    private ConnectionPool dataSource;
    private AtomicBoolean ready = new AtomicBoolean();
    private final LazyValue configHolder = LazyFactory.create((Initializer) new DatabaseServiceSupplier(this));
    private final LazyValue configHolder2 = LazyFactory.create((Initializer) new PluginServiceSupplier(this));
    private HikariSettings connectionFactory;

    private PlayerEntry cache;
    private HashMap cache2;
    private AtomicLong lastActivity;
    private boolean enabled;
    private final AtomicBoolean locked;
    private final AtomicBoolean closed;

    private boolean autoCommit;
    private boolean paused;
    private byte mode;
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

    public final void migrate(@NotNull ConfigManager config) {
        long start = System.nanoTime();
        // Cleared first, so every early return and the failure path below leave no pool behind
        // from an earlier call.
        this.dataSource = null;
        Config databaseConfig = config.getDatabaseConfig();
        String dialectDatabase = databaseConfig.getDatabaseType();
        List entries = this.parseColumns(config);
        ConfigEntry driversDatabase = this.findByName(config, dialectDatabase);
        // An unknown database type logs the known entry names and gives up without building a
        // pool.
        if (driversDatabase == null) {
            List names = new ArrayList<>(IterableHelper.collectionSizeOrDefault(entries, 10));
            for (Object entry : entries) {
                names.add(((ConfigEntry) entry).getName());
            }
            this.plugin.getLogger().severe(new StringBuilder().append(strings[391]).append(dialectDatabase).append(strings[392]).append(names).toString());
            return;
        }

        // A null driver ends the call here; whatever reason there is must be reported inside
        // loadDriver.
        Driver driver = loadDriver$default(this, driversDatabase, false, 2, null);
        if (driver == null) {
            return;
        }

        String databaseHost = databaseConfig.getHost();
        // For these two types no "/databaseName" is appended and the parameters get no '?' prefix.
        boolean omitDatabaseName = SetHelper.of(new String[]{strings[393], strings[394]}).contains(dialectDatabase);
        // A suffix is added only when the host has no ':', so a port written by the user is kept
        // as is.
        if (!StringHelper.containsChar(databaseHost, ':', false, 2, null)) {
            String configuredType = this.getConfig().getDatabaseConfig().getDatabaseType();
            String hostAndPort;
            if (dialect.needsHostSuffix(configuredType)) {
                hostAndPort = databaseHost + strings[395];
            } else {
                hostAndPort = EqualityHelper.areEqual(configuredType, strings[396]) || EqualityHelper.areEqual(configuredType, strings[397])
                        ? databaseHost + strings[398] : databaseHost;
            }
            databaseHost = hostAndPort;
        }

        // Dialect-specific adjustments of the host and the dialect name
        switch (dialectDatabase.hashCode()) {
            case -894935028:
                if (dialectDatabase.equals(strings[399])) {
                    databaseHost = new File(this.plugin.getDataFolder(), strings[403]).getPath();
                    // This replaces the settings made in the constructor, and it stays in place
                    // for any later call to migrate.
                    this.connectionFactory = new SqliteSettings(this.plugin);
                }
                break;
            case 3274:
                if (dialectDatabase.equals(strings[400])) {
                    databaseHost = new File(this.plugin.getDataFolder(), strings[402]).getAbsolutePath();
                }
                break;
            case 106616951:
                if (dialectDatabase.equals(strings[401])) {
                    // The type is renamed here, so every later comparison and the URL use the new
                    // name.
                    dialectDatabase = strings[404];
                }
                break;
            default:
                break;
        }

        String hostAndPort = this.connectionFactory.formatHost(databaseHost);
        String jdbcUrl = strings[405] + dialectDatabase + strings[406] + hostAndPort;
        if (!omitDatabaseName) {
            jdbcUrl = jdbcUrl + '/' + databaseConfig.getDatabaseName();
        }

        String parameters = databaseConfig.getConnectionParams();
        if (parameters.length() > 0) {
            // Example: parameters "a=1" become "?a=1"; "?a=1" is left alone.
            if (!omitDatabaseName && !StringHelper.startsWithChar(parameters, '?', false, 2, null)) {
                parameters = '?' + parameters;
            }

            if ((!EqualityHelper.areEqual(dialectDatabase, strings[407])
                    || !EqualityHelper.areEqual(parameters, strings[408]) && !EqualityHelper.areEqual(parameters, strings[409]))
                    && !EqualityHelper.areEqual(dialectDatabase, strings[410])) {
                jdbcUrl = jdbcUrl + parameters;
            }
        }

        // This is the form written to the logs; it is taken before the suffix below is appended.
        String safeJdbcUrl = StringHelper.replace(jdbcUrl, strings[411], strings[412], false, 4, null);
        if (EqualityHelper.areEqual(dialectDatabase, strings[413])) {
            jdbcUrl = jdbcUrl + strings[414];
        }

        // Floor of 2000 ms: a configured 500 becomes 2000, while 5000 stays 5000.
        long timeout = Math.max(2000L, databaseConfig.getConnectionTimeout());
        // When the check fails, the second timeout is effectively unlimited instead of matching
        // the connect timeout.
        long longTimeout = syncWithChecksum$default(this, new ConnectionCheckTask(this.plugin), null, false, false, 12, null) ? timeout : Integer.MAX_VALUE;
        if (EqualityHelper.areEqual(dialectDatabase, strings[415]) || EqualityHelper.areEqual(dialectDatabase, strings[416])) {
            // 2147483 is Integer.MAX_VALUE divided by 1000, rounded down; these two types get this
            // upper bound.
            longTimeout = Math.min(longTimeout, 2147483L);
        }

        if (config.isDebugEnabled()) {
            // Debug output shows the full URL, unlike the error and info logs, which use
            // safeJdbcUrl.
            config.debug(jdbcUrl);
        }

        // ready becomes true only after a pool is built, so this and the success messages appear
        // only until the first successful call.
        if (!getReady(this).get()) {
            this.plugin.getLogger().info(strings[417]);
        }

        try {
            LogHelper.configure(this.plugin.getLogger());
            PoolConfig poolConfig = new PoolConfig();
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
            // Capped at 30000: a timeout of 45000 validates in 30000, one of 5000 in 5000.
            poolConfig.setValidationTimeout(Math.min(30000L, timeout));
            // With equal minimum and maximum the pool size is fixed, so no idle timeout is set.
            if (databaseConfig.getMinConnections() != databaseConfig.getMaxConnections()) {
                poolConfig.setIdleTimeout(databaseConfig.getIdleTimeout());
            }

            poolConfig.setMinimumIdle(Math.max(0, databaseConfig.getMinConnections()));
            poolConfig.setMaximumPoolSize(Math.max(1, databaseConfig.getMaxConnections()));
            poolConfig.setMaxLifetime(Math.max(0L, databaseConfig.getMaxLifetime()));
            ThreadPoolExecutor executor = this.plugin.getExecutor();
            // The worker pool keeps 8 threads above the connection pool, with a floor of 20: a
            // maximum of 10 gives 20, 15 gives 23.
            int maximumPoolSize = Math.max(20, poolConfig.getMaximumPoolSize() + 8);
            executor.setMaximumPoolSize(maximumPoolSize);
            executor.setRejectedExecutionHandler((RejectedExecutionHandler) new PoolRejectionHandler(this, poolConfig));
            // One more core thread than idle connections, never above the maximum: minimum idle 4
            // gives 5.
            executor.setCorePoolSize(Math.min(maximumPoolSize, poolConfig.getMinimumIdle() + 1));
            executor.setKeepAliveTime(4L, TimeUnit.MINUTES);
            if (EqualityHelper.areEqual(dialectDatabase, strings[444])) {
                poolConfig.setConnectionTestQuery(strings[445]);
            } else if (EqualityHelper.areEqual(dialectDatabase, strings[446])) {
                poolConfig.setConnectionInitSql(strings[447]);
            }

            poolConfig.setDataSource((DataSource) new JdbcDataSource(driver, poolConfig));
            // If the platform adapter fails, the error is handled and the pool is still built
            // without the custom thread factory.
            if (this.plugin.getPlatformType() == 1) {
                try {
                    StorageFactory storageFactory = AdapterRegistry.find(this.plugin);
                    poolConfig.setThreadFactory(((BungeeAdapter) storageFactory).createThreadFactory(this.plugin));
                } catch (Throwable error) {
                    handleError(error);
                }
            }

            this.dataSource = new ConnectionPool(poolConfig);
        } catch (Exception e) {
            this.plugin.getLogger().severe(strings[449] + safeJdbcUrl + strings[450]);
            // The blank-credentials hint is shown for every type except one.
            if (!EqualityHelper.areEqual(dialectDatabase, strings[451]) && StringHelper.isBlank(databaseConfig.getUsername()) && StringHelper.isBlank(databaseConfig.getPassword())) {
                this.plugin.getLogger().severe(strings[452]);
            }

            String msg = e.getMessage();
            Throwable cause = e.getCause();
            String causeMessage = cause != null ? cause.getMessage() : null;
            // The top-level message is skipped when it already contains the cause's message, to
            // avoid printing it twice.
            if (causeMessage == null || msg == null || !StringHelper.contains(msg, causeMessage, false, 2, null)) {
                this.plugin.getLogger().severe(strings[453] + e.getMessage());
            }

            String lastMessage = strings[454];
            Throwable current = e;
            // At most 16 steps down the cause chain, which also ends a chain that loops back on
            // itself.
            int loops = 16;

            // Walk the cause chain, logging each message that was not shown yet
            while (loops-- > 0) {
                Throwable nextCause = current.getCause();
                if (nextCause == null) {
                    break;
                }

                current = nextCause;
                String text = current.getLocalizedMessage();
                if (text == null) {
                    text = strings[455];
                }

                // Causes whose text contains either marker are skipped without being logged.
                if (text.length() > 0 && (StringHelper.contains(text, strings[456], false, 2, null)
                        || StringHelper.contains(text, strings[457], false, 2, null))) {
                    continue;
                }

                if (text.length() == 0) {
                    String fallback = current.getMessage();
                    if (fallback == null) {
                        fallback = strings[458];
                    }
                    text = fallback;
                }

                if (current instanceof UnknownHostException) {
                    text = strings[459] + text;
                }

                // lastMessage changes only below, so a cause already covered by an earlier detail
                // is not logged again.
                if (!EqualityHelper.areEqual(text, strings[460]) && text.length() > 0
                        && !StringHelper.contains(lastMessage, text, false, 2, null)) {
                    this.plugin.getLogger().severe(strings[461] + text);
                }

                String detail = current.getMessage();
                if (detail == null) {
                    detail = strings[462];
                }

                if (detail.length() == 0) {
                    continue;
                }

                // A detail with this prefix gets the database-name hints and ends the walk.
                if (StringHelper.startsWith(detail, strings[463], false, 2, null)) {
                    this.logFailure(databaseConfig);
                    break;
                }

                if (!StringHelper.contains(detail, strings[464], false, 2, null)) {
                    lastMessage = detail;
                    continue;
                }

                // The extra hint is printed only when the connection parameters contain this
                // marker; the walk ends either way.
                if (StringHelper.contains(this.getConfig().getDatabaseConfig().getConnectionParams(), strings[465], false, 2, null)) {
                    this.plugin.getLogger().severe(strings[466]);
                    this.plugin.getLogger().severe(strings[467]);
                }
                break;
            }

            if (config.isDebugLevel(1)) {
                e.printStackTrace();
            }

            // On failure dataSource stays null and ready keeps its earlier value.
            return;
        }

        // Nanoseconds to milliseconds: 1,500,000 ns gives 1.5.
        String elapsed = TimeFormatter.formatMillis((System.nanoTime() - start) / 1000.0 / 1000.0);
        if (config.isDebugLevel(1)) {
            String message = strings[468] + safeJdbcUrl + strings[469] + elapsed + strings[470];
            if (!getReady(this).get()) {
                this.plugin.getLogger().info(message);
            }
        } else {
            String message = strings[471] + dialect.displayName(dialectDatabase) + strings[472] + elapsed + strings[473];
            if (!getReady(this).get()) {
                this.plugin.getLogger().info(message);
            }
        }

        this.ready.set(true);
        // For this one type the credentials are saved to a file; a failure there is only printed
        // and does not undo ready.
        if (EqualityHelper.areEqual(dialectDatabase, strings[474])) {
            try {
                File configurationFile = FileHelper.createIfMissing(new File(this.plugin.getDataFolder(), strings[475]));
                this.plugin.loadConfiguration(configurationFile).edit().set(strings[476], (Object) databaseConfig.getUsername()).set(strings[477], (Object) databaseConfig.getPassword()).save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void logFailure(Config config) {
        this.plugin.getLogger().severe(strings[478] + config.getDatabaseName() + strings[479]);
        this.plugin.getLogger().severe(strings[480] + config.getDatabaseName() + strings[481]);
        if (EqualityHelper.areEqual(config.getDatabaseName(), strings[482])) {
            this.plugin.getLogger().severe(strings[483]);
        }
    }

    /**
     * Returns the driver entry with the given name, or null if none matches.
     */
    public final ConfigEntry findByName(@NotNull ConfigManager config, @NotNull String dbType) {
        // Returns the first entry whose name matches; the entries are parsed again on every call.
        Iterator iterator = this.parseColumns(config).iterator();
        while (iterator.hasNext()) {
            ConfigEntry entry = (ConfigEntry) iterator.next();
            if (EqualityHelper.areEqual(entry.getName(), dbType)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Builds one statement per name from the column type and the table type, then runs them all.
     */
    private final void executeStatements(String[] names, Statement statement, TableType tableType, String dialectDatabase) throws SQLException {
        String datatypeReference = strings[526];
        // Any of these three prefixes switches the data type reference used in every statement.
        if (StringHelper.startsWith(dialectDatabase, strings[527], false, 2, null)
                || StringHelper.startsWith(dialectDatabase, strings[528], false, 2, null)
                || StringHelper.startsWith(dialectDatabase, strings[529], false, 2, null)) {
            datatypeReference = strings[530];
        }

        List<String> statements = new ArrayList<>(names.length);
        for (String name : names) {
            statements.add(datatypeReference + strings[531] + tableType + '_' + name + strings[532] + tableType + strings[533] + name + ')');
        }

        // Statements run in order; an SQLException stops the rest, and the ones already run are
        // kept. An empty names array runs nothing.
        for (String sql : statements) {
            statement.execute(sql);
        }
    }

    public final void scheduleTask() {
        this.dispatch(new DatabaseSyncTask(this));
    }

    public BanDatabase(@NotNull PluginHost plugin) {
        super(plugin);
        // Default settings; migrate replaces them for one database type.
        this.connectionFactory = new HikariSettings(plugin);
        this.cache2 = new HashMap<>();
        this.lastActivity = new AtomicLong(0L);
        this.enabled = true;
        this.locked = new AtomicBoolean(false);
        this.closed = new AtomicBoolean(false);
        this.driverName = strings[534];
    }

    /**
     * Static accessors let other classes reach private state through a BanDatabase instance.
     */
    public static final AtomicBoolean getLocked(BanDatabase host) {
        return host.locked;
    }

    public static final void callExecuteStatements(BanDatabase host, String[] statements, Statement statement, TableType tableType, String dialect) throws SQLException {
        host.executeStatements(statements, statement, tableType, dialect);
    }

    public static final AtomicBoolean getReady(BanDatabase host) {
        return host.ready;
    }

    public static final String getTableName() {
        return FIRST_CLASS_NAME;
    }

    public static final String getTablePrefix() {
        return SECOND_CLASS_NAME;
    }

    public static final String getDataTable() {
        return THIRD_CLASS_NAME;
    }
}
