package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database2 backed by one JDBC connection. Most overrides turn checked exceptions into rethrow$
 * calls instead of declaring them.
 */
@SuppressWarnings("unused")
public class SqlDatabase implements Database2 {
    private final PunishmentCache config;
    private final PunishmentManager cache;
    private final ConfigManager logger;
    private final PluginHost plugin;
    /**
     * The single connection every statement uses; close() closes it for good.
     */
    private final Connection connection;

    private static final Event nullKey;

    protected static final int TWENTY_HOURS_MS;
    protected static final int EIGHT_HOURS_MS;
    protected static final int FLAG_DESC;
    private static int instanceCount;
    protected static final SqlDatabaseCompanion defaultFormat;
    private static String[] strings;

    @SuppressWarnings("DataFlowIssue")
    public final PunishmentManager getTableNames() {
        return this.cache;
    }

    @SuppressWarnings("DataFlowIssue")
    public final ConfigManager getLogger() {
        return this.logger;
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return this.connection.getMetaData();
    }

    @Override
    public boolean isClosed() {
        try {
            return this.connection.isClosed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }


    @Override
    public long countAllRows() {
        // Sums the row counts over every registered table type.
        Iterable<TableType> iterable = (Iterable<TableType>) TableType.registry.all();
        long total = 0;

        for (TableType type : iterable) {
            total += PunishmentUtilsKt.countRows(this, type, null, false, 6, null);
        }

        return total;
    }

    @Override
    public void insert(@NotNull Punishment punishment) throws IOException, SQLException {
        ValuePair pair = defaultFormat.insertParts(this, punishment, Preconditions.areEqual((Object) this.logger.getConfig().getMode(), (Object) strings[2]), punishment.getId());
        String columns = (String) pair.getFirst();
        String values = (String) pair.getSecond();
        if (this.logger.isDebug(1)) {
            this.logger.debug((Object) (strings[3] + punishment.getType() + strings[4] + ValueEncoder.INSTANCE.encode(punishment.getOrigin())));
        }

        if (this.logger.isDebug(1)) {
            this.logger.debug((Object) (strings[5] + punishment));
        }

        PreparedQuery puni = this.prepare(strings[6] + punishment.getType().getTable() + '(' + columns + strings[7] + values + ')');

        String uuid = punishment.getUuid();
        String ip = punishment.getIp();
        // Caps match the column widths: 36 is a hyphenated UUID, 45 fits the longest textual IPv6
        // address, 128 is the executor name and 2048 the reason. Null values other than the reason
        // stay null.
        String reason = StringUtil.truncate(punishment.getReason().toString(), 2048);
        String executorUuid = punishment.getExecutorUuid();
        String executorName = punishment.getExecutorName();
        String[] texts = {
                uuid != null ? StringUtil.truncate(uuid, 36) : null,
                ip != null ? StringUtil.truncate(ip, 45) : null,
                reason,
                executorUuid != null ? StringUtil.truncate(executorUuid, 36) : null,
                executorName != null ? StringUtil.truncate(executorName, 128) : null
        };
        for (String text : texts) {
            puni.bind(text);
        }

        long[] times = {punishment.getTime(), punishment.getUntil()};
        for (long time : times) {
            puni.bind(time);
        }

        // Binds from here on go through the returned query, so origin, server and the four flags
        // follow the scope. The final order is uuid, ip, reason, executor uuid, executor name,
        // time, until, scope, origin, server, active, silent, ipBan, permanent, then the extra
        // value for EXTENDED only. It must match the column list from insertParts.
        PreparedQuery scoped = puni.bind(punishment.getScope());
        String[] servers = {ValueEncoder.INSTANCE.encode(punishment.getOrigin()), ValueEncoder.INSTANCE.encode(punishment.getServer())};
        for (String server : servers) {
            scoped.bind(server);
        }

        boolean[] flags = {punishment.isActive(), punishment.isSilent(), punishment.isIpBan(), punishment.isPermanent()};
        for (boolean flag : flags) {
            scoped.bind(flag);
        }

        if (punishment.getType() == BanType.EXTENDED) {
            puni.bind(punishment.getExtraValue());
        }

        QueryHelper.executeUpdate(scoped);
    }

    @Override
    public Query updateRecord(@NotNull Query queryRow, boolean flag) {
        // Stores the row and hands back the same instance.
        PunishmentUtilsKt.storeRecord(this, queryRow.getTable(), queryRow.getUuid(), queryRow.getName(), flag, false, 16, null);
        return queryRow;
    }

    @Override
    public void saveHistory(@Nullable String uuid, @Nullable String name, @Nullable String server, boolean flag, boolean silent) {
        try {
            final String uuidNonNull = uuid == null ? strings[8] : uuid;
            final String serverNonNull = server == null ? strings[9] : server;

            // The unsigned comparison treats a negative maximum as huge, so with a maximum of -1
            // (read as 4294967295) any uuid length passes.
            if ((uuidNonNull == null || UnsignedCompare.compare(uuidNonNull.length(), this.getLogger().getConfig().getMaxUuidLength()) <= 0 ? 1 : 0) == 0) {
                throw (Throwable) (new IllegalArgumentException(strings[10] + uuidNonNull + strings[11] + UnsignedByte.format(this.getLogger().getConfig().getMaxUuidLength())));
            } else if ((name == null || name.length() <= 36) == false) {
                throw (Throwable) (new IllegalArgumentException(strings[12] + name + strings[13]));
            } else {
                try {
                    // When a history row already exists, nothing new is inserted. It is only
                    // rewritten when flag is set, the server does not start with '#' and the name
                    // is known.
                    if (historyExists(uuidNonNull, name, serverNonNull)) {
                        if (flag && !StringUtils.startsWith((CharSequence) serverNonNull, '#', false, 2, null) && name != null) {
                            final String tableName1 = TextValue.appendColumns(
                                    TextValue.of(strings[14] + TableType.HISTORY), (CharSequence) strings[15]
                            );
                            final CharSequence valueSql1 = (CharSequence) strings[16];

                            // Guards against building SQL from an empty table or value fragment.
                            for (CharSequence part : new CharSequence[]{tableName1, valueSql1}) {
                                if ((part.length() > 0 ? 1 : 0) == 0) {
                                    throw (Throwable) (new IllegalArgumentException(strings[17]));
                                }
                            }

                            PreparedQuery upsert = this.prepare(TextValue.build(TextValue.appendDialectClause(TextValue.appendDialectClause(
                                    TextValue.of(TextValue.text(tableName1) + strings[18] + valueSql1),
                                    (CharSequence) strings[19]), (CharSequence) strings[20])));
                            // The upsert binds server, name, uuid, in a different order from the
                            // insert below.
                            String[] values = {serverNonNull, name, uuidNonNull};
                            for (String value : values) {
                                upsert.bind(value);
                            }
                            QueryHelper.executeUpdate(upsert);
                        }
                        return;
                    } else {
                        // The tracking write happens only when tracking is enabled and the call is
                        // silent.
                        if (this.logger.getConfig().isTrackingEnabled() && silent) {
                            final String tableName2 = TextValue.of(strings[21] + TableType.HISTORY);
                            final CharSequence valueSql2 = (CharSequence) strings[22];

                            for (CharSequence part : new CharSequence[]{tableName2, valueSql2}) {
                                if ((part.length() > 0 ? 1 : 0) == 0) {
                                    throw (Throwable) (new IllegalArgumentException(strings[23]));
                                }
                            }

                            PreparedQuery tracked = this.prepare(TextValue.build(TextValue.appendClause(
                                    TextValue.of(TextValue.text(tableName2) + strings[24] + valueSql2), (CharSequence) strings[25])));
                            String[] values = {uuidNonNull, name};
                            for (String value : values) {
                                tracked.bind(value);
                            }
                            QueryHelper.executeUpdate(tracked);
                        }

                        // The placeholder list is rebuilt from the commas in the column list, so
                        // it must yield one placeholder per bound value, three here.
                        CharSequence sql = (CharSequence) strings[26];
                        int commaCount = 0;

                        for (int i = 0; i < sql.length(); ++i) {
                            if (sql.charAt(i) == ',') {
                                ++commaCount;
                            }
                        }

                        // one extra placeholder per comma in the column list
                        String valueSql3 = strings[27];
                        if (commaCount > 0) {
                            StringBuilder builder = new StringBuilder(commaCount * 2);
                            Iterable iterable = new NumberRange(0, commaCount);
                            Iterator iterator = iterable.iterator();
                            while (iterator.hasNext()) {
                                ((NumberIterator) iterator).nextInt();
                                builder.append(strings[28]);
                            }
                            // Drops the trailing separator left by the last appended placeholder.
                            valueSql3 = StringUtils.dropLast(builder.toString(), 1);
                        }

                        PreparedQuery history = this.prepare(TextValue.build(TextValue.of(strings[29] + TableType.HISTORY + '(' + sql + strings[30] + valueSql3 + ')')));
                        String[] values = {uuidNonNull, name, serverNonNull};
                        for (String value : values) {
                            history.bind(value);
                        }
                        // This write runs with execute, unlike the other writes here, which use
                        // executeUpdate.
                        QueryHelper.execute(history);
                        if (this.logger.isDebug(1)) {
                            this.logger.debug((Object) (strings[31] + uuidNonNull + ':' + name + ':' + serverNonNull + ']'));
                        }
                    }
                } catch (SQLException e) {
                    // An SQLException whose message contains the fixed fragment is dropped
                    // silently. Any other goes to the database type's error handler.
                    String message = e.getMessage();
                    if (message != null && StringUtils.containsText((CharSequence) message, (CharSequence) strings[32], false, 2, null)) {
                        return;
                    }

                    this.getDatabaseType().handleError((Throwable) e);
                }
            }
        } catch (Throwable throwable) {
            // Every failure, including the argument checks above, leaves through rethrow$.
            throw rethrow$(throwable);
        }
    }

    @Override
    public int insertRecord(@NotNull Query queryRow) {
        try {
            TableType table = TableType.HISTORY;
            String columnsSql = TextValue.appendColumns(TextValue.of(strings[33] + table), (CharSequence) strings[34]);
            CharSequence valuesSql = (CharSequence) strings[35];

            for (CharSequence part : new CharSequence[]{columnsSql, valuesSql}) {
                if ((part.length() > 0 ? 1 : 0) == 0) {
                    throw (Throwable) (new IllegalArgumentException(strings[36]));
                }
            }

            PreparedQuery utils = this.prepare(TextValue.build(TextValue.appendClause(
                    TextValue.of(TextValue.text(columnsSql) + strings[37] + valuesSql), (CharSequence) strings[38])));
            String[] values = {queryRow.getUuid(), queryRow.getName()};
            for (String value : values) {
                utils.bind(value);
            }
            // Returns the number of rows the insert affected.
            return QueryHelper.executeUpdate(utils);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void close() {
        try {
            this.connection.close();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public final Statement createStatement() throws SQLException {
        return this.connection.createStatement();
    }

    @Override
    public List getPunishments(@Nullable String uuid, @Nullable String name, @NotNull BanType type, @Nullable String server, boolean silent, int limit) {
        try {
            Placeholder placeholder = new Placeholder(this.getPlugin(), server);
            Event where = defaultFormat.empty();
            String onlySelectSql;
            if (silent) {
                where = (Event) WhereClauses.INSTANCE;
                // The silent filter replaces the empty binder and adds a condition on the column
                // named by getTableNames().
                onlySelectSql = '(' + (strings[39] + this.getTableNames().getColumnName() + strings[40]) + strings[41];
            } else {
                onlySelectSql = strings[42];
            }

            long historyLimit = this.logger.getConfig().getHistoryLimit();
            String extraCondition;
            Event newWhere;
            // A name containing '#' falls back to matching on the uuid alone.
            if (name != null && !StringUtils.containsChar((CharSequence) name, '#', false, 2, null)) {
                String firstColumn = strings[44];
                String secondColumn = strings[45];
                // A positive history limit is written into the condition itself. Zero or less
                // leaves it out.
                if (historyLimit > 0L) {
                    extraCondition = strings[46] + firstColumn + strings[47] + historyLimit + strings[48] + secondColumn + strings[49];
                    newWhere = defaultFormat.combine(where, (Event) new OrderClauses(uuid, name));
                } else {
                    extraCondition = strings[50] + firstColumn + strings[51];
                    newWhere = defaultFormat.combine(where, (Event) new LimitClause(uuid, name));
                }
            } else {
                extraCondition = strings[43];
                newWhere = defaultFormat.combine(where, (Event) new SingleUuidClause(uuid));
            }

            TableType typeEnum = type.getTable();
            String selectSql = TextValue.of(strings[52] + typeEnum);
            CharSequence whereSql = (CharSequence) ('(' + onlySelectSql + strings[53] + extraCondition + ' ' + placeholder + strings[54]);
            CharSequence[] parts = new CharSequence[]{selectSql, whereSql};

            for (CharSequence element : parts) {
                if ((element.length() > 0 ? 1 : 0) == 0) {
                    throw (Throwable) (new IllegalArgumentException(strings[55]));
                }
            }

            String selectWithCondition = TextValue.appendSuffix(TextValue.of(TextValue.text(selectSql) + strings[56] + whereSql), (CharSequence) strings[57]);
            // A limit of zero or less leaves the query unbounded.
            if (limit > 0) {
                selectWithCondition = TextValue.limit(selectWithCondition, (Number) Integer.valueOf(limit));
            }

            // Binders are chained in the order their fragments appear in the SQL: the silent
            // condition, then uuid or name, then the server placeholder. Reorder both together.
            Event finalWhere = defaultFormat.combine(newWhere, (Event) (new NamedSqlFunction(placeholder)));
            ResultSet rs = QueryHelper.executeQuery(this.prepare(TextValue.build(selectWithCondition)), finalWhere);
            return this.mapResults(rs, type);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    public int countPunishments(@Nullable String uuid, @NotNull BanType type, @Nullable String server, boolean silent) {
        try {
            Placeholder placeholder = new Placeholder(this.getPlugin(), server);
            Event where = defaultFormat.empty();
            String whereClause;
            if (silent) {
                // The silent filter adds its condition and its binder together, so the two stay
                // paired.
                whereClause = '(' + (strings[58] + this.getTableNames().getColumnName() + strings[59]) + strings[60];
                where = defaultFormat.combine(where, (Event) LineAppender.INSTANCE);
            } else {
                whereClause = strings[61];
            }

            Event newWhere = defaultFormat.combine(where, (Event) (new StringBindFunctionB(uuid, placeholder)));
            TableType typeEnum = type.getTable();
            CharSequence selection = (CharSequence) strings[62];
            String selectSql = TextValue.of(strings[63] + selection + strings[64] + typeEnum);
            CharSequence whereSql = (CharSequence) (whereClause + strings[65] + placeholder);
            CharSequence[] parts = new CharSequence[]{selectSql, whereSql};

            for (CharSequence element : parts) {
                if ((element.length() > 0 ? 1 : 0) == 0) {
                    throw (Throwable) (new IllegalArgumentException(strings[66]));
                }
            }

            ResultSet rs = QueryHelper.executeQuery(this.prepare(TextValue.build(TextValue.of(TextValue.text(selectSql) + strings[67] + whereSql))), newWhere);
            // No result row counts as zero.
            Integer countResult = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
            return countResult != null ? countResult.intValue() : 0;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    static {
        FLAG_DESC = 0x40;
        // 8 h × 3,600,000 ms = 28,800,000.
        EIGHT_HOURS_MS = 28800000;
        // 20 h × 3,600,000 ms = 72,000,000.
        TWENTY_HOURS_MS = 72000000;
        // The strings must be set up before defaultFormat or any method reads them.
        initStrings();
        defaultFormat = new SqlDatabaseCompanion(null);
        // Needs defaultFormat, so it has to come after it.
        nullKey = defaultFormat.of((Event) NullBinder.INSTANCE);
        // The instance counter starts at FLAG_DESC, which is 64.
        instanceCount = FLAG_DESC;
    }
}
