package welsara;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database access over one JDBC Connection. Most query and formatting methods delegate to
 * PunishmentUtilsKt, passing this instance.
 */
public class SqlDatabase implements Database2 {
    private final TargetResolver config;
    private final TargetResolver2 cache;
    private final ConfigManager logger;
    private final PluginHost plugin;
    private final Connection connection;

    private static final Event queryExecutor;
    protected static final int batchSize;
    protected static final int schemaVersion;
    private static int instanceCount;
    protected static final QueryBuilder defaultFormat;
    private static String[] strings;

    /**
     * Builds an 18-entry column list for the given table type and hands it to engine.createTable
     * in that order. Each text column with a length gets the dialect collation between its closing
     * parenthesis and its suffix, but only when the dialect supports collation.
     */
    public final CharSequence buildSchemaSql(@NotNull TableType type, @NotNull HashBuilder engine) {
        String removalColumns = strings[362];
        String primaryKey = strings[363];
        // Only LINKED tables use a primary key made of three fragments.
        if (type == TableType.LINKED) {
            primaryKey = strings[364] + strings[366] + strings[365];
        }
        // UNREMOVABLE keeps the default fragment from strings[362]. Every other type gets three
        // sized columns (36, 128 and 2048) plus a closing fragment.
        if (type != TableType.UNREMOVABLE) {
            StringBuilder builder = new StringBuilder();
            String collation = engine.getDialect().getCollation();
            builder.append(BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                    ? strings[367] + strings[369] + 36 + ')' + collation + strings[368]
                    : strings[367] + strings[370] + 36 + ')' + strings[368]).append(strings[371]);
            collation = engine.getDialect().getCollation();
            builder.append(BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                    ? strings[372] + strings[374] + 128 + ')' + collation + strings[373]
                    : strings[372] + strings[375] + 128 + ')' + strings[373]).append(strings[376]);
            collation = engine.getDialect().getCollation();
            builder.append(BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                    ? strings[377] + strings[379] + 2048 + ')' + collation + strings[378]
                    : strings[377] + strings[380] + 2048 + ')' + strings[378]).append(strings[381]);
            removalColumns = builder.append(strings[382] + strings[384] + strings[383]).toString();
        }
        // Each of the 18 slots is filled exactly once below, and the slot index sets the column
        // order in the created table.
        String[] columns = new String[18];

        String dialectName = engine.getDialect().getName();
        if (dialectName.equals(strings[386])) {
            columns[0] = strings[385] + strings[387];
        } else {
            columns[0] = strings[385] + strings[388];
        }

        // Columns 1 and 2 use fixed fragments (strings[390], strings[395]) instead of the dialect
        // collation, still only when collation is supported.
        columns[1] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[389] + strings[392] + 36 + ')' + strings[390] + strings[391]
                : strings[389] + strings[393] + 36 + ')' + strings[391];

        columns[2] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[394] + strings[397] + 45 + ')' + strings[395] + strings[396]
                : strings[394] + strings[398] + 45 + ')' + strings[396];

        String collation = engine.getDialect().getCollation();
        columns[3] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[399] + strings[401] + 2048 + ')' + collation + strings[400]
                : strings[399] + strings[402] + 2048 + ')' + strings[400];

        collation = engine.getDialect().getCollation();
        String suffix = strings[404] + strings[405];
        columns[4] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[403] + strings[406] + 36 + ')' + collation + suffix
                : strings[403] + strings[407] + 36 + ')' + suffix;

        collation = engine.getDialect().getCollation();
        columns[5] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[408] + strings[410] + 128 + ')' + collation + strings[409]
                : strings[408] + strings[411] + 128 + ')' + strings[409];

        columns[6] = removalColumns;
        columns[7] = strings[412] + strings[413];
        columns[8] = strings[414] + strings[415];

        // The byte -1 has all bits set, and its unsigned rendering is appended to the fragment.
        String id = strings[417] + UnsignedByte.toUnsignedString((byte) -1);
        String name = engine.getDialect().getName();
        // Two dialect names use a fixed type fragment; any other dialect supplies its own column
        // type.
        if (name.equals(strings[418]) || name.equals(strings[419])) {
            columns[9] = strings[416] + strings[420] + id;
        } else {
            columns[9] = strings[416] + strings[421] + engine.getDialect().getColumnType() + strings[422] + id;
        }

        collation = engine.getDialect().getCollation();
        columns[10] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[423] + strings[425] + 32 + ')' + collation + strings[424]
                : strings[423] + strings[426] + 32 + ')' + strings[424];

        collation = engine.getDialect().getCollation();
        columns[11] = BanDatabase.Companion.supportsCollation(engine.getDialect().getName())
                ? strings[427] + strings[429] + 32 + ')' + collation + strings[428]
                : strings[427] + strings[430] + 32 + ')' + strings[428];

        columns[12] = strings[431] + strings[433] + strings[432];
        columns[13] = strings[434] + strings[436] + strings[435];
        columns[14] = strings[437] + strings[439] + strings[438];
        columns[15] = strings[440] + strings[442] + strings[441];
        columns[16] = primaryKey;
        columns[17] = strings[444] + strings[443] + ')';
        return TextValue.of(engine.createTable(type, columns));
    }

    /**
     * One Statement is shared by every queued statement and is closed once at the end.
     */
    private final void executeStatements(ReadOnlyValueList statements) throws SQLException {
        AutoCloseable closeable = (AutoCloseable) createStatement();
        Throwable failure = null;
        try {
            Statement st = (Statement) closeable;
            // In allow-all mode each statement runs on its own. Otherwise all statements go into
            // one batch, and any SQLException from executeBatch propagates to the caller.
            if (statements.isAllowAll()) {
                // Run one by one so that a failing statement does not stop the rest
                for (TextValue statement : (Iterable<TextValue>) statements.getItems()) {
                    String sql = statement.getValue();
                    try {
                        st.execute(TextValue.of(sql).toString());
                    } catch (SQLException ex) {
                        ConfigManager.logError(statements.getConfig(), ex, 0, 2, null);
                    }
                }
            } else {
                for (CharSequence statement : (Iterable<CharSequence>) statements.getItems()) {
                    st.addBatch(statement.toString());
                }
                // An empty list skips executeBatch, so nothing reaches the driver.
                if (!((Collection) statements.getItems()).isEmpty()) {
                    st.executeBatch();
                }
            }
        } catch (Throwable ex) {
            // The failure is recorded before rethrowing, so the close in finally knows whether the
            // body failed.
            failure = ex;
            throw ex;
        } finally {
            Closeables.closeFinally(closeable, failure);
        }
    }

    /**
     * Reads the stored schema version, updates the schema, migrates legacy rows if needed, then
     * queues and runs per-table upgrade statements.
     */
    public final void setupDatabase(@NotNull Database2 database, boolean fullSchema, @NotNull ConfigManager config, @NotNull HashBuilder engine, boolean skipVersionCheck) {
        try {
            ReadOnlyValueList statements = new ReadOnlyValueList(plugin, database, fullSchema, null, 8, null);
            int dbVersion;
            if (skipVersionCheck) {
                // Skipping the check also gives version 0, with the same effect as a failed read:
                // all version-gated upgrades are queued.
                dbVersion = 0;
            } else {
                int parsedVersion;
                try {
                    // Read the stored schema version, falling back to the current one
                    ResultSet rs = QueryHelper.requireResult(database.query(TextValue.of(TextValue.limit(TextValue.wrap(new StringBuilder()
                            .append(strings[543]).append((CharSequence) strings[542])
                            .append(strings[544]).append(TableType.CONFIG).toString()), (Number) Integer.valueOf(1)))));
                    String versionString;
                    if (rs.next()) {
                        String value;
                        try {
                            value = rs.getString(1);
                        } catch (SQLException ex) {
                            value = null;
                        }
                        versionString = value;
                    } else {
                        versionString = null;
                    }
                    // No row, a null value or a getString failure all fall back to the current
                    // version, so a fresh database is treated as up to date.
                    if (versionString == null) {
                        versionString = Defaults.getVersion();
                    }
                    // A stored value that is not numeric throws NumberFormatException. The
                    // SQLException handler below does not catch it, so it reaches the outer
                    // handler and is rethrown.
                    parsedVersion = Integer.parseInt(versionString);
                } catch (SQLException ex) {
                    ConfigManager.logError(config, ex, 0, 2, null);
                    // A failed read gives version 0, which meets both upgrade thresholds below (at
                    // most 680, under 871), so every version-gated step runs.
                    parsedVersion = 0;
                }
                dbVersion = parsedVersion;
            }

            if (config.isDebug()) {
                config.debug((Object) (strings[545] + dbVersion + strings[546] + Defaults.getVersion()));
            }

            AutoCloseable closeable = (AutoCloseable) createStatement();
            Throwable failure = null;
            try {
                Statement st = (Statement) closeable;
                // This runs before the table and column checks, so those checks see whatever it
                // changes.
                updateSchema(st);
                boolean driverMatches = Checks.areEqual((Object) config.getSettings().getDriver(), (Object) strings[547]);
                // These flags are read once, before any change below, and later branches use them
                // as they are. So legacyHasColumn is still true after the migration, and the
                // column drop further down runs in the same pass.
                boolean legacyExists = database.tableExists(TableType.LEGACY);
                boolean migratedExists = database.tableExists(TableType.MIGRATED);
                boolean linkedExists = database.tableExists(TableType.LINKED);
                boolean legacyHasColumn = database.hasColumn(TableType.LEGACY, strings[548], driverMatches);
                boolean linkedHasColumn = database.hasColumn(TableType.LINKED, strings[549], driverMatches);

                // Migration runs only when the migrated table is missing while the legacy table
                // exists and still has the checked column. Creating the migrated table here means
                // a later startup skips this block.
                if (!migratedExists && legacyExists && legacyHasColumn) {
                    // Move the rows of the legacy table into the new tables
                    st.execute(buildSchemaSql(TableType.MIGRATED, engine).toString());
                    st.execute(buildSchemaSql(TableType.LINKED, engine).toString());

                    String selectTable = TextValue.wrap(strings[550] + TableType.LEGACY);
                    CharSequence selectClause = (CharSequence) strings[551];
                    // Both the table part and the clause must be non-empty, otherwise an
                    // IllegalArgumentException is thrown before any query is built.
                    for (CharSequence part : new CharSequence[]{(CharSequence) selectTable, selectClause}) {
                        if (!(part.length() > 0)) {
                            throw new IllegalArgumentException(strings[552].toString());
                        }
                    }
                    TextValue selectQuery = TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.render(selectTable))
                            .append(strings[553]).append(selectClause).toString()));
                    AutoCloseable rowsCloseable = (AutoCloseable) st.executeQuery(selectQuery.toString());
                    Throwable rowsFailure = null;
                    try {
                        ResultSet rows = (ResultSet) rowsCloseable;
                        // A null or empty result set copies nothing, but the update on the legacy
                        // table below still runs.
                        if (rows != null && rows.next()) {
                            do {
                                // The entry type is looked up by ordinal from a column of the row.
                                // A value outside EntryType.values() throws
                                // ArrayIndexOutOfBoundsException and aborts the whole setup. Rows
                                // are read and inserted one at a time.
                                database.insertEntry(database.readEntry(rows, EntryType.values()[rows.getInt(strings[554])]));
                            } while (rows.next());
                        }
                    } catch (Throwable ex) {
                        rowsFailure = ex;
                        throw ex;
                    } finally {
                        Closeables.closeFinally(rowsCloseable, rowsFailure);
                    }

                    String updateTable = TextValue.wrap(strings[555] + TableType.LEGACY);
                    CharSequence updateClause = (CharSequence) strings[556];
                    for (CharSequence part : new CharSequence[]{(CharSequence) updateTable, updateClause}) {
                        if (!(part.length() > 0)) {
                            throw new IllegalArgumentException(strings[557].toString());
                        }
                    }
                    TextValue updateQuery = TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.render(updateTable))
                            .append(strings[558]).append(updateClause).toString()));
                    st.executeUpdate(updateQuery.toString());
                }

                // Every step below is skipped for the driver named by strings[559].
                if (!Checks.areEqual((Object) config.getSettings().getDriver(), (Object) strings[559])) {
                    HashBuilder data = getInfo();
                    if (legacyHasColumn) {
                        TextValue sql = TextValue.of(TextValue.dropColumn(TextValue.wrap(strings[560] + TableType.LEGACY), (CharSequence) strings[561]));
                        st.execute(sql.toString());
                    }
                    // A linked table without the column gets it added, and then the column is
                    // filled for existing rows.
                    if (linkedExists && !linkedHasColumn) {
                        TextValue addSql = TextValue.of(TextValue.addColumn(TextValue.wrap(strings[562] + TableType.LINKED), (CharSequence) strings[563]));
                        st.execute(addSql.toString());
                        TextValue fillSql = TextValue.of(TextValue.fillColumn(TextValue.wrap(strings[564] + TableType.LINKED), (CharSequence) strings[565]));
                        st.executeUpdate(fillSql.toString());
                    }
                    // Nothing is queued unless a full schema was requested or the legacy table
                    // existed at startup.
                    if (fullSchema || legacyExists) {
                        for (TableType table : TableType.values()) {
                            if (table.isPunishmentTable()) {
                                statements.setState(table);
                                // UNREMOVABLE tables get only the four generators below, not the
                                // name and color ones.
                                if (table != TableType.UNREMOVABLE) {
                                    statements.populate(StatementGenerator.of(strings[566], NameLengthFunction.INSTANCE));
                                    statements.populate(StatementGenerator.of(strings[567], NameCaseFunction.INSTANCE));
                                    statements.populate(StatementGenerator.of(strings[568], NameSuffixFunction.INSTANCE));
                                    statements.populate(StatementGenerator.of(strings[569], ColorPrefixFunction.INSTANCE));
                                }
                                statements.populate(StatementGenerator.of(strings[570], new BanListener(data)));
                                statements.populate(StatementGenerator.of(strings[571], new PlayerQueryFunction(data)));
                                statements.populate(StatementGenerator.of(strings[572], new MuteListener(data)));
                                statements.populate(StatementGenerator.of(strings[573], new DigestComputer(data)));
                            }
                            // This runs for every table except CHARSET_EXEMPT, not only punishment
                            // tables. It applies only when the driver supports collation and the
                            // stored version is 680 or lower.
                            if (table != TableType.CHARSET_EXEMPT && BanDatabase.Companion.supportsCollation(config.getSettings().getDriver()) && dbVersion <= 680) {
                                TextValue.convertTo(TextValue.wrap(strings[574] + table), (CharSequence) data.getDialect().getCollation());
                            }
                        }
                        // The config-table statement is queued for a full schema or any stored
                        // version below 871.
                        if (fullSchema || dbVersion < 871) {
                            statements.setState(TableType.CONFIG);
                            statements.populate(StatementGenerator.of(strings[575], new JdbcUrlBuilder(data)));
                        }
                        // Both log lines and the execution happen only when at least one statement
                        // was queued.
                        if (!((Collection) statements).isEmpty()) {
                            plugin.getLogger().info(strings[576]);
                            executeStatements(statements);
                            plugin.getLogger().info(strings[577]);
                        }
                    }
                }
            } catch (Throwable ex) {
                failure = ex;
                throw ex;
            } finally {
                Closeables.closeFinally(closeable, failure);
            }
        } catch (Throwable undeclared) {
            // Every throwable, including checked SQLException, is rethrown through sneakyThrow, so
            // this method declares no checked exception.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final PluginHost getPlugin() {
        return plugin;
    }

    /**
     * The three components are looked up from the plugin once, here. The connection is stored as
     * given and is not opened in this constructor.
     */
    public SqlDatabase(@NotNull PluginHost plugin, @NotNull Connection connection) {
        this.plugin = plugin;
        this.connection = connection;
        config = (TargetResolver) this.plugin.getComponent(TargetResolver.class);
        cache = (TargetResolver2) this.plugin.getComponent(TargetResolver2.class);
        logger = (ConfigManager) this.plugin.getComponent(ConfigManager.class);
    }

    /**
     * This and the following overrides pass their arguments unchanged, together with this
     * instance, to PunishmentUtilsKt.
     */
    @Override
    public List findEntries(@NotNull Query query, @NotNull EntryType type, @NotNull String history, boolean tag, int limit) {
        return PunishmentUtilsKt.findEntries(this, query, type, history, tag, limit);
    }

    @Override
    public List listByRecord(@NotNull Punishment entry, int secs) {
        return PunishmentUtilsKt.listByRecord(this, entry, secs);
    }

    @Override
    public List listByEntry(@NotNull PlayerData record, @NotNull EntryType type, boolean tag, int limit) {
        return PunishmentUtilsKt.listByEntry(this, record, type, tag, limit);
    }

    @Override
    public boolean isNotEnabled() {
        return PunishmentUtilsKt.isNotEnabled(this);
    }

    @Override
    public BanDatabase getDatabaseType() {
        return PunishmentUtilsKt.getDatabaseType(this);
    }

    @Override
    public List readEntries(@NotNull ResultSet set, @NotNull EntryType type) throws SQLException {
        return PunishmentUtilsKt.readEntries(this, set, type);
    }

    @Override
    public String resolveName(@NotNull PlayerData player) {
        return PunishmentUtilsKt.resolveName(this, player);
    }

    @Override
    public CharSequence formatMessage(@NotNull CharSequence text, @NotNull PlayerData player) {
        return PunishmentUtilsKt.formatMessage(this, text, player);
    }

    @Override
    public CharSequence replacePlaceholders(@NotNull CharSequence text, @Nullable String escapedName, @Nullable String suffix, boolean useFallback) {
        return PunishmentUtilsKt.replacePlaceholders(this, text, escapedName, suffix, useFallback);
    }

    @Override
    public CharSequence expandText(@NotNull CharSequence text) {
        return PunishmentUtilsKt.expandText(this, text);
    }

    @Override
    public CharSequence applyTemplate(@NotNull CharSequence text, @Nullable Query query, boolean escape) {
        return PunishmentUtilsKt.applyTemplate(this, text, query, escape);
    }

    @Override
    public CharSequence formatOptional(@NotNull CharSequence text, @Nullable PlayerData player) {
        return PunishmentUtilsKt.formatOptional(this, text, player);
    }

    @Override
    public CharSequence formatRecord(@NotNull CharSequence text, @NotNull Join join) {
        return PunishmentUtilsKt.formatRecord(this, text, join);
    }

    @Override
    public CharSequence applyRecord(@NotNull CharSequence text, @Nullable Punishment record, boolean isWildcard) {
        return PunishmentUtilsKt.applyRecord(this, text, record, isWildcard);
    }

    @Override
    public CharSequence applyRecordAndTarget(@NotNull CharSequence text, @Nullable Punishment record, @Nullable Query query, boolean tableNameMode) {
        return PunishmentUtilsKt.applyRecordAndTarget(this, text, record, query, tableNameMode);
    }

    @Override
    public CharSequence formatWithDate(@NotNull CharSequence base, @Nullable String prefix, @Nullable String suffix,
            @Nullable String selectColumns, @Nullable String condition, @Nullable String countingMode) {
        return PunishmentUtilsKt.formatWithDate(this, base, prefix, suffix, selectColumns, condition, countingMode);
    }

    @Override
    public boolean matchesEntry(@NotNull Punishment record, @NotNull PlayerData player) {
        return PunishmentUtilsKt.matchesEntry(this, record, player);
    }

    @Override
    public boolean isActive(@NotNull Punishment record) {
        return PunishmentUtilsKt.isActive(this, record);
    }

    public static final Event getQueryExecutor() {
        return queryExecutor;
    }

    public static final int getInstanceCount() {
        return instanceCount;
    }

    /**
     * A single counter is shared by all instances.
     */
    public static final void setInstanceCount(int instanceCount) {
        SqlDatabase.instanceCount = instanceCount;
    }
}
