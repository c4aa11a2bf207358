package welsara;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database2 backed by a JDBC connection; each lookup builds its SQL from the shared string table
 * and binds values in the order their placeholders appear.
 */
public class SqlDatabase implements Database2 {

    private final ConnectionSource connectionSource;
    private final PunishmentCache config;
    private final ConfigManager logger;
    private final PluginInstance plugin;
    private final Connection connection;
    protected static final int BATCH_SIZE;
    protected static final int FETCH_SIZE;
    protected static final int QUERY_TIMEOUT;
    private static int queryCount;
    protected static final QueryFormat defaultFormat;
    private static String[] strings;

    @Override
    public @Nullable Punishment getPunishment(@NotNull String uuid, @NotNull BanType type, @Nullable String server) {
        try {
            var query = new Query(getPlugin(), server);
            String select = Row.of(strings[68] + type.getTable());
            CharSequence condition = strings[69];
            // both parts of the statement must be present
            for (CharSequence part : new CharSequence[]{select, condition}) {
                if (part.length() == 0) {
                    throw new IllegalArgumentException(strings[70]);
                }
            }
            String sql = Row.of(Row.text(select) + strings[71] + condition);
            PreparedQuery preparedQuery = prepare(Row.build(Row.withParam(Row.append(Row.of(Row.text(sql) + query), strings[72]), 1))).bindString(uuid);
            query.bind(preparedQuery);
            var out = QueryHelper.executeQuery(preparedQuery);
            // Only the first row is read; the limit of 1 bound above keeps the result to a single
            // row.
            return out.next() ? readPunishment(out, type) : null;
        } catch (Throwable t) {
            // Checked SQL errors are rethrown unchanged without being declared, so callers see the
            // original exception type.
            throw sneakyThrow(t);
        }
    }

    @Override
    public @NotNull List getPunishments(@NotNull String uuid, @NotNull BanType type, @Nullable String server, int limit) {
        try {
            var query = new Query(getPlugin(), server);
            String select = Row.of(strings[73] + type.getTable());
            CharSequence condition = strings[74];
            // both parts of the statement must be present
            for (CharSequence part : new CharSequence[]{select, condition}) {
                if (part.length() == 0) {
                    throw new IllegalArgumentException(strings[75]);
                }
            }
            String sql = Row.of(Row.text(select) + strings[76] + condition);
            // The uuid is bound first, then the server filter, so the statement text must keep
            // that placeholder order.
            PreparedQuery preparedQuery = prepare(Row.build(Row.withParam(Row.append(Row.of(Row.text(sql) + query), strings[77]), limit))).bindString(uuid);
            query.bind(preparedQuery);
            return readPunishments(QueryHelper.executeQuery(preparedQuery), type);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean hasColumn(@NotNull TableType type, @NotNull String column, boolean define) throws SQLException {
        boolean next;
        if (define) {
            // With define set, the column is probed with a query rather than looked up through the
            // driver's metadata.
            next = QueryHelper.executeQuery(prepare(strings[78] + type + strings[79] + column + strings[80])).next();
        } else {
            DatabaseMetaData data = getMetaData();
            String table = TableType.tableName(type, null, false, 3, null);
            BanDatabase database = getQueryExecutor();
            String name;
            // some databases store column names in upper case
            if (Equality.areEqual(((ConfigManager) database.services.get(ConfigManager.class)).getSettings().getDatabaseType(), strings[81])) {
                // Locale.ENGLISH keeps the upper-casing independent of the host locale, which
                // could otherwise map letters such as 'i' differently.
                name = column.toUpperCase(Locale.ENGLISH);
            } else {
                name = column;
            }
            // A row from getColumns means the column exists; an empty result means it does not.
            next = data.getColumns(null, null, table, name).next();
        }
        return next;
    }

    @Override
    public boolean hasTable(@NotNull TableType type) throws SQLException {
        return tableExists(TableType.tableName(type, null, false, 3, null));
    }

    @Override
    public boolean tableExists(@NotNull String table) throws SQLException {
        // Any row returned by getTables counts as existing; the name is passed as a pattern with
        // no catalog or schema.
        return getMetaData().getTables(null, null, table, null).next();
    }

    @Override
    public @NotNull List findUsers(@Nullable String user, int limit) {
        try {
            String search = user;
            // A null search, or one containing '#', skips the query and yields an empty list.
            if (search != null && !StringHelpers.containsChar(search, '#', false, 2, null)) {
                ParsedPlayer parsedPlayer = PlayerUtils.parser.parse(search);
                String value = parsedPlayer.getValue();
                String column = defaultFormat.columnFor(this, value);
                // wildcard search
                if (parsedPlayer.getKind() == 2 && StringHelpers.containsText(search, strings[83], false, 2, null)) {
                    // Every '*' becomes the SQL '%' wildcard, so the search runs against a
                    // different column.
                    search = StringHelpers.replaceChar(search, '*', '%', false, 4, null);
                    column = strings[84];
                }
                TableType table = TableType.HISTORY;
                CharSequence columns = this.config.selectColumns();
                String select = Row.of(strings[85] + columns + strings[86] + table);
                // both parts of the statement must be present
                for (CharSequence part : new CharSequence[]{select, column}) {
                    if (part.length() == 0) {
                        throw new IllegalArgumentException(strings[87]);
                    }
                }
                // The search text is the only string bound; the limit goes into the statement
                // through withParam.
                ResultSet set = QueryHelper.executeQuery(prepare(Row.build(Row.withParam(Row.append(Row.of(Row.text(select) + strings[88] + column), strings[89]), limit))).bindString(search));
                var result = new ArrayList<HistoryEntry>();
                while (set.next()) {
                    result.add(readUser(set, true, this.logger.getSettings().getDatabaseType()));
                }
                return result;
            }
            return ListUtils.emptyList();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @NotNull
    public HistoryEntry readUser(@NotNull ResultSet set, boolean active, @NotNull String databaseType) throws SQLException {
        return new HistoryEntry(set.getString(strings[90]), PlayerUtils.formatName(set.getString(strings[91])), set.getString(strings[92]), config.readTime(set, strings[93], active, databaseType));
    }

    @Override
    public @NotNull Collection getPunishmentPage(@NotNull BanType type, @NotNull Number page, @NotNull Number pageSize, boolean global) {
        try {
            // Negative pages clamp to 0, and so does a negative offset, including a product that
            // overflows int; e.g. page 3 with pageSize 10 gives offset 30.
            int currentPage = Math.max(0, page.intValue());
            int offset = Math.max(0, currentPage * pageSize.intValue());

            BindFunction binder = defaultFormat.empty();
            String select = Row.of(strings[94] + type.getTable());
            CharSequence condition = strings[95];
            // both parts of the statement must be present
            for (CharSequence part : new CharSequence[]{select, condition}) {
                if (part.length() == 0) {
                    throw new IllegalArgumentException(strings[96]);
                }
            }
            String sql = Row.of(Row.text(select) + strings[97] + condition);
            if (global) {
                sql = Row.appendClause(sql, strings[98] + getConfig().columnExpression() + strings[99]);
                // The global binder is combined before the paging pair so its placeholder is
                // filled ahead of limit and offset.
                binder = defaultFormat.combine(binder, GlobalDefault.INSTANCE);
            }
            String pagedSql = Row.normalize(Row.concat(sql, strings[100]));

            if (this.logger.isDebug()) {
                this.logger.debug(Row.text(pagedSql) + ' ' + pageSize.intValue() + ' ' + offset);
            }

            // Limit and offset are bound last because the paging clause ends the statement.
            BindFunction query1 = defaultFormat.combine(binder, new NumberPairBindFunction(pageSize, offset));
            return readPunishments(QueryHelper.executeMapped(prepare(Row.build(pagedSql)), query1), type);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @Nullable
    public Punishment copyPunishment(@NotNull Punishment punishment, boolean unique) throws SQLException {
        // The address is passed only for IP bans, so a plain ban is looked up by uuid alone.
        return Database2Defaults.queryPunishment(this, punishment.getUuid(), punishment.isIpBan() ? punishment.getIp() : null, punishment.getType(), punishment.getServer(), unique, false, 32, null);
    }

    @Override
    @Nullable
    public Punishment getActivePunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, boolean exemptCheck, boolean flag) throws SQLException {
        // Checks against this server's own name rather than a caller-supplied one.
        return queryPunishment(uuid, address, type, getQueryExecutor().getServerName(), exemptCheck, flag);
    }

    @Override
    @Nullable
    public Punishment queryPunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, @Nullable String server, boolean exemptCheck, boolean flag) throws SQLException {
        String normalizedUuid = PlayerUtils.parser.normalize(uuid);
        Database2Defaults.checkConnection(this, false, 1, null);

        Query query = flag ? new FlagStatement(getPlugin(), server, true) : new Query(getPlugin(), server);

        String suffix = strings[101] + (strings[102] + getConfig().columnExpression() + strings[103]);
        var addressSql = strings[104];
        var flagSql = strings[105];
        // Kicks, warnings and uuid-only setups never match by address, so the address and flag
        // fragments stay at their defaults.
        if (type != BanType.KICK && type != BanType.WARNING && !this.logger.getSettings().isUuidOnly()) {
            addressSql = strings[106] + config.columnExpression() + strings[107] + config.columnExpression() + strings[108];
            flagSql = strings[109] + config.columnExpression() + ')';
        }
        // A missing value, or one containing '#', is treated as absent.
        boolean isUuidNull = normalizedUuid == null || StringHelpers.containsChar(normalizedUuid, '#', false, 2, null);
        boolean isAddressNull = address == null || StringHelpers.containsChar(address, '#', false, 2, null);

        // With neither a uuid nor an address there is nothing to match on.
        if (isAddressNull && isUuidNull) {
            return null;
        }

        var order = exemptCheck ? strings[110] : strings[111];
        long minOrder = this.logger.getSettings().getTimeWindow();
        // A positive time window adds a time bound to the address match; zero or less leaves it
        // unbounded.
        String timeClause = minOrder > 0L
                ? strings[112] + config.columnExpression() + strings[113] + addressSql + strings[114] + minOrder
                        + strings[115] + flagSql + strings[116]
                : strings[117] + config.columnExpression() + strings[118] + addressSql + strings[119];

        // Three shapes: uuid only, address only, or both together.
        String fullSql = (isAddressNull ? strings[120] + type.getTable() + strings[121] + query + ')' + suffix
                : isUuidNull ? strings[122] + type.getTable() + strings[123] + timeClause + query + ')' + suffix
                : strings[124] + type.getTable() + strings[125] + timeClause + ')' + query + ')' + suffix) + order;

        // Debug logging
        if (this.logger.isDebug()) {
            this.logger.debug(fullSql);
        }

        // Prepare query
        PreparedQuery preparedQuery = prepare(fullSql);

        // Bind parameters
        if (!isUuidNull) {
            // Bind order must follow the placeholders: uuid, address, the address again when
            // addressSql is set, the window time, server filter, then the current time last.
            preparedQuery.bindString(normalizedUuid);
        }
        if (!isAddressNull) {
            preparedQuery.bindString(address);
            if (!StringHelpers.isBlank(addressSql)) {
                preparedQuery.bindString(address);
            }
            if (minOrder > 0L) {
                QueryHelper.bindNow(preparedQuery);
            }
        }
        query.bind(preparedQuery);
        QueryHelper.bindNow(preparedQuery);

        // Track slow queries
        Punishment result = null;
        long startTime = System.nanoTime();
        try {
            ResultSet resultSet = QueryHelper.executeQuery(preparedQuery);
            if (resultSet.next()) {
                Punishment punishment = readPunishment(resultSet, type);
                // A row is returned only if it still matches the given uuid or address under the
                // current state.
                if (punishment.matches(normalizedUuid, address, BanDatabase.currentState(getQueryExecutor(), false, 1, null))) {
                    result = punishment;
                }
            }
        } catch (Throwable t) {
            // Slow queries over one second are logged on failure too, before the error is
            // rethrown.
            double durationInSeconds = (System.nanoTime() - startTime) / 1E09;
            if (durationInSeconds > 1.0) {
                plugin.getLogger().warning(strings[128] + TimeFormatter.format(durationInSeconds) + strings[129]);
            }
            throw t;
        }
        double durationInSeconds = (System.nanoTime() - startTime) / 1E09;
        if (durationInSeconds > 1.0) {
            plugin.getLogger().warning(strings[126] + TimeFormatter.format(durationInSeconds) + strings[127]);
        }
        return result;
    }

    @Override
    @Nullable
    public Punishment findMatchingPunishment(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type) throws SQLException {
        List users = Database2Defaults.findUsers(this, search, 0, 2, null);
        if (users.isEmpty()) {
            return null;
        }
        for (HistoryEntry entry : (List<HistoryEntry>) users) {
            // Entries without a uuid, or with the caller's own uuid, are skipped so a player does
            // not match themselves.
            if (entry.getUuid() != null && !Equality.areEqual(entry.getUuid(), uuid)) {
                this.logger.log(10, strings[130] + entry.getUuid());

                Punishment punishment = Database2Defaults.queryPunishment(this, entry.getUuid(), null, type, server, false, false, 32, null);

                this.logger.log(10, StringHelpers.capitalize(type.toString()) + strings[131] + punishment);

                if (punishment == null) continue;

                plugin.getLogger().info(strings[132] + search + strings[133] + type + strings[134] + punishment.getId());

                // The first user with a punishment wins; later users are not checked.
                return punishment;
            }
        }
        return null;
    }

    @Override
    @NotNull
    public List findMatchingPunishments(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type, boolean active) throws SQLException {
        List users = Database2Defaults.findUsers(this, search, 0, 2, null);
        if (users.isEmpty()) {
            return ListUtils.emptyList();
        }
        List punishments = new ArrayList<>();
        for (HistoryEntry entry : (List<HistoryEntry>) users) {
            if (entry.getUuid() != null && !Equality.areEqual(entry.getUuid(), uuid)) {
                // Each matching user is searched with its own uuid and no address.
                List found = findPunishments(entry.getUuid(), null, type, server, true, 0);
                if (found.isEmpty()) continue;
                punishments.addAll(found);
            }
        }
        if (active) {
            // copy each punishment over to the given uuid
            Collection copies = new ArrayList<>(ListUtils.sizeOrDefault(punishments, 10));
            for (Punishment punishment : (Iterable<Punishment>) punishments) {
                // Copies keep the original id and details but take the caller's uuid and the
                // requested type.
                copies.add(new Punishment(type, uuid, punishment.getIp(), punishment.getReason(), punishment.getExecutorUuid(),
                        punishment.getExecutorName(), punishment.getServer(), punishment.getTime(), punishment.getUntil(),
                        punishment.getRemovedByUuid(), punishment.getRemovedByName(), punishment.isActive(),
                        punishment.isIpBan(), punishment.isSilent(), punishment.getId(), null));
            }
            return ListUtils.toList(copies);
        }
        return punishments;
    }

    @Override
    @Nullable
    public Punishment getPunishmentById(@NotNull String id, @NotNull BanType type, @Nullable String server) throws SQLException {
        // Non-numeric ids return null instead of throwing.
        if (PlayerUtils.parser.isNumeric(id)) {
            return getPunishmentById(Long.parseLong(id), type, server);
        }
        return null;
    }

    @Override
    @Nullable
    public Punishment getPunishmentById(long id, @NotNull BanType type, @Nullable String server) throws SQLException {
        var query = new Query(getPlugin(), server);

        String sql = strings[135] + type.getTable() + strings[136]
                + (strings[137] + getConfig().columnExpression() + strings[138])
                + strings[139] + query + ')';

        // The current time is bound before the id, matching the placeholder order of the
        // statement.
        PreparedQuery preparedQuery = QueryHelper.bindNow(prepare(sql)).bindLong(id);

        query.bind(preparedQuery);

        ResultSet resultSet = QueryHelper.executeQuery(preparedQuery);

        if (resultSet.next()) {
            Punishment punishment = readPunishment(resultSet, type);
            // A row is returned only when it still applies to the current state; otherwise null.
            if (PunishmentChecks.isApplicable(punishment, BanDatabase.currentState(getQueryExecutor(), false, 1, null))) {
                return punishment;
            }
        }
        return null;
    }

    @Override
    public long getMaxId(@NotNull TableType type, @NotNull String server, boolean useGlobalTransform) {
        try {
            String sql = strings[140] + type;
            var query = new FlagStatement(getPlugin(), server, true);

            String where = strings[141];
            if (useGlobalTransform) {
                where = strings[142] + (strings[143] + getConfig().columnExpression() + strings[144]);
            }
            // The global clause binder is used only when a where fragment is present.
            BindFunction binder = where.length() == 0 ? defaultFormat.empty() : defaultFormat.wrap(GlobalClause.INSTANCE);
            String maxSql = strings[145];
            String joiner = strings[146];
            String clause = where.length() == 0 ? strings[147] + maxSql
                    : !StringHelpers.containsText(where, strings[148], false, 2, null)
                    ? strings[149] + where + ' ' + joiner + ' ' + maxSql : where + ' ' + joiner + ' ' + maxSql;
            if (clause.length() > 0) {
                sql = sql + ' ' + clause;
            }
            String fullSql = sql + query;
            BindFunction bound = defaultFormat.combine(binder, new SafeWrapper(query));
            ResultSet result = QueryHelper.executeSingle(prepare(fullSql), bound);
            // An empty result gives 0, as does a SQL NULL maximum, since getLong reads NULL as 0.
            Long max = result.next() ? Long.valueOf(result.getLong(1)) : null;
            return max != null ? max.longValue() : 0L;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
