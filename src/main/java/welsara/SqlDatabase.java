/*
 * Stores and queries punishment, history and config rows. SQL text is built by joining fixed
 * entries of the static strings table with table names, TextValue helpers and fragments from
 * PunishmentManager. Every statement goes through prepare, which wraps a JDBC PreparedStatement in
 * a PreparedQuery, or in a LoggingQuery for one storage type. Parameters are bound either by
 * sequential set calls or by Function1 binders chained with queryBuilder.combine, and QueryHelper
 * runs the statement. Rows come back through readPunishment and readUser, so the column names read
 * there must match what insert, saveHistory and buildSchemaSql write. setupDatabase renames
 * locale-named tables, migrates legacy rows and queues column upgrades.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.sql.rowset.RowSetProvider;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database backed by one JDBC connection. Most overrides turn checked exceptions into rethrow
 * calls instead of declaring them.
 */
@SuppressWarnings("unused")
public class SqlDatabase implements Database {
    /**
     * Resolved from the plugin host in the constructor. Its one use here is reloading it in
     * deleteOlderThan when the config enables caching.
     */
    private final PunishmentCache punishmentCache;
    /**
     * Supplies SQL fragments that are spliced into queries: getBodyText goes into many WHERE
     * conditions and getFooterText into the history column list. It also supplies readDate and
     * isLegacyResultSet, which are used while reading rows.
     */
    private final PunishmentManager punishmentManager;
    /**
     * Source of every config value read here, such as storage type, limits and debug switches, and
     * the target of debug logging. Comparing the storage type against entries of strings selects
     * dialect-specific branches.
     */
    private final ConfigManager configManager;
    /**
     * Host used to look up services by class and to reach the logger and the online players. It is
     * passed into every FlagStatement built here.
     */
    private final PluginHost plugin;
    /**
     * The single connection behind every statement: prepare, createStatement and the metadata
     * calls all use it. Closing it through close also ends every statement created from it.
     */
    private final Connection connection;

    /**
     * Built in the static block from queryBuilder.identity(NullBinder.INSTANCE), so it can be set
     * only after queryBuilder exists. It is exposed through getDefaultBinder.
     */
    private static final Function1 defaultBinder;

    /**
     * Holds twenty hours in milliseconds, the same span that cleanup uses as its throttle when it
     * compares against the literal 72000000.
     */
    protected static final int TWENTY_HOURS_MS;
    /**
     * Holds eight hours in milliseconds.
     */
    protected static final int EIGHT_HOURS_MS;
    /**
     * Starting value for batchSize, assigned in the static block.
     */
    protected static final int DEFAULT_BATCH_SIZE;
    /**
     * Seeded by the static block, changed only through setBatchSize and read through getBatchSize.
     */
    private static int batchSize;
    /**
     * Shared helper for placeholder lists, column qualification and binder composition. combine
     * chains two binders so their parameters are bound one after the other. That is why the order
     * of combine calls in each method follows the order of placeholders in its SQL text.
     */
    protected static final QueryBuilder queryBuilder;
    /**
     * Lookup table of SQL fragments, column names and messages, filled once by initStrings.
     * Methods reference entries by fixed index, so the array order is part of every query built
     * here.
     */
    private static String[] strings;

    @SuppressWarnings("DataFlowIssue")
    public final PunishmentManager getPunishmentManager() {
        return this.punishmentManager;
    }

    @SuppressWarnings("DataFlowIssue")
    public final ConfigManager getConfigManager() {
        return this.configManager;
    }

    /**
     * Declares SQLException instead of passing it through rethrow. hasColumn and tableExists use
     * it for catalog lookups.
     */
    public DatabaseMetaData getMetaData() throws SQLException {
        return this.connection.getMetaData();
    }

    @Override
    public boolean isClosed() {
        // rethrow lets the checked SQLException from isClosed leave this method even though the
        // method declares no checked exception.
        try {
            return this.connection.isClosed();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public long countAllRows() {
        Iterable<TableType> iterable = (Iterable<TableType>) TableType.all();
        // A long total keeps the sum of the per-table counts from wrapping at int range.
        long total = 0;

        for (TableType type : iterable) {
            // The countRecords helper runs once per table type, so the result is a sum of rows
            // over every table, not a count of distinct players.
            total += PunishmentUtilsKt.countRecords(this, type, null, false, 6, null);
        }

        return total;
    }

    /**
     * Writes one punishment row. The column list and placeholders come from buildPlaceholders, and
     * every value is bound by position, so a column added there needs a bind added here in the
     * same place.
     */
    @Override
    public void insert(@NotNull Punishment punishment) throws IOException, SQLException {
        // buildPlaceholders returns the column list as first and the matching placeholder list as
        // second. Its boolean argument is true only when the configured storage type equals
        // strings[2].
        Pair pair = queryBuilder.buildPlaceholders(this, punishment, Intrinsics.areEqual(this.configManager.getConfig().getStorageType(), strings[2]), "");
        String columns = (String) pair.getFirst();
        String values = (String) pair.getSecond();
        // The level-1 debug check is made twice: once for the type and truncated scope, and once
        // for the whole punishment.
        if (this.configManager.isDebug(1)) {
            this.configManager.debug(strings[3] + punishment.getType() + strings[4] + ColumnTruncator.INSTANCE.truncate(punishment.getScope()));
        }

        if (this.configManager.isDebug(1)) {
            this.configManager.debug(strings[5] + punishment);
        }

        // The statement text is strings[6], the table name, the column list in parentheses,
        // strings[7] and the placeholder list in parentheses.
        PreparedQuery puni = this.prepare(strings[6] + punishment.getType().getTable() + '(' + columns + strings[7] + values + ')');

        String uuid = punishment.getUuid();
        String ip = punishment.getIp();
        // The reason is cut to 2048 characters: a 3000-character reason keeps its first 2048, and
        // a shorter one is kept whole.
        String reason = StringsKt.take(punishment.getReason().toString(), 2048);
        String executorUuid = punishment.getExecutorUuid();
        String executorName = punishment.getExecutorName();
        // Caps of 36, 45, 2048, 36 and 128 characters match the sizes buildSchemaSql gives its
        // uuid, ip, reason, executor uuid and executor name columns. A null value stays null and
        // is bound as null.
        String[] texts = {
                uuid != null ? StringsKt.take(uuid, 36) : null,
                ip != null ? StringsKt.take(ip, 45) : null,
                reason,
                executorUuid != null ? StringsKt.take(executorUuid, 36) : null,
                executorName != null ? StringsKt.take(executorName, 128) : null
        };
        // Each setString binds the next parameter position, so the array order is the bind order.
        for (String text : texts) {
            puni.setString(text);
        }

        // Creation time and expiry are bound as longs, right after the five strings.
        long[] times = {punishment.getTime(), punishment.getUntil()};
        for (long time : times) {
            puni.setLong(time);
        }

        // Binds from here on go through the returned query, so scope, origin and the four flags
        // follow the template. The final order is uuid, ip, reason, executor uuid, executor name,
        // time, until, template, scope, origin, active, silent, ipBan, permanent, then the warned
        // flag for WARNING only. It must match the column list from buildPlaceholders.
        PreparedQuery scoped = puni.setInt(punishment.getTemplate() & 0xFF);
        // Scope and origin both pass through ColumnTruncator before they are bound.
        String[] servers = {ColumnTruncator.INSTANCE.truncate(punishment.getScope()), ColumnTruncator.INSTANCE.truncate(punishment.getOrigin())};
        for (String server : servers) {
            scoped.setString(server);
        }

        // The four flags are bound in this fixed order and must line up with the column list.
        boolean[] flags = {punishment.isActive(), punishment.isSilent(), punishment.isIpBan(), punishment.isPermanent()};
        for (boolean flag : flags) {
            scoped.setBoolean(flag);
        }

        // Only WARNING rows carry the warned flag, so every other type binds one parameter fewer.
        if (punishment.getType() == BanType.WARNING) {
            puni.setBoolean(punishment.isWarned());
        }

        // The update count from executeUpdate is not used.
        QueryHelper.executeUpdate(scoped);
    }

    @Override
    public HistoryEntry updateRecord(@NotNull HistoryEntry entry, boolean flag) {
        // Stores the entry's name, uuid and ip through the saveHistory helper, then hands back the
        // same entry object unchanged.
        PunishmentUtilsKt.saveHistory(this, entry.getName(), entry.getUuid(), entry.getIp(), flag, false, 16, null);
        return entry;
    }

    /**
     * Validates the name and uuid, then either rewrites an existing HISTORY row or adds a new one.
     * SQL errors whose message does not contain strings[32] go to the BanDatabase handler.
     */
    @Override
    public void saveHistory(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean flag, boolean silent) {
        try {
            // A null name or ip is replaced by a fixed entry of strings before validation, so the
            // checks and binds below use the substitute.
            final String nameNonNull = name == null ? strings[8] : name;
            final String ipNonNull = ip == null ? strings[9] : ip;

            // The maximum is read as an unsigned byte, so a maximum of -1 allows 255 characters.
            if ((nameNonNull == null || Integer.compareUnsigned(nameNonNull.length(), this.getConfigManager().getConfig().getMaxNameLength() & 0xFF) <= 0 ? 1 : 0) == 0) {
                throw new IllegalArgumentException(strings[10] + nameNonNull + strings[11] + UnsignedByte.toUnsignedString(this.getConfigManager().getConfig().getMaxNameLength()));
            } else if ((uuid == null || uuid.length() <= 36) == false) {
                throw new IllegalArgumentException(strings[12] + uuid + strings[13]);
            } else {
                // This inner try catches only SQLException. Any other failure goes to the outer
                // handler.
                try {
                    // When a history row already exists, nothing new is inserted. It is only
                    // rewritten when flag is set, the ip does not start with '#' and the uuid
                    // is known.
                    if (hasHistoryEntry(nameNonNull, uuid, ipNonNull)) {
                        if (flag && !StringsKt.startsWith(ipNonNull, '#', false) && uuid != null) {
                            // The update text is built from strings[14], the HISTORY table and
                            // strings[15]. strings[16] supplies the clause that follows.
                            final String updateSql = TextValue.appendUser(
                                    TextValue.wrap(strings[14] + TableType.HISTORY), strings[15]
                            );
                            final CharSequence updateClause = strings[16];

                            // Both pieces come from fixed table entries, so this check can fail
                            // only if one of those entries is empty.
                            for (CharSequence part : new CharSequence[]{updateSql, updateClause}) {
                                if ((part.length() > 0 ? 1 : 0) == 0) {
                                    throw new IllegalArgumentException(strings[17]);
                                }
                            }

                            // expandPlaceholders turns the update text into SQL, and then the
                            // clause and two more groups are appended.
                            PreparedQuery upsert = this.prepare(TextValue.of(TextValue.appendGroup(TextValue.appendGroup(
                                    TextValue.wrap(TextValue.expandPlaceholders(updateSql) + strings[18] + updateClause),
                                    strings[19]), strings[20])));
                            // The upsert binds ip, uuid, name, in a different order from the
                            // insert below.
                            String[] values = {ipNonNull, uuid, nameNonNull};
                            for (String value : values) {
                                upsert.setString(value);
                            }
                            // Runs the rewrite. Its count is not used.
                            QueryHelper.executeUpdate(upsert);
                        }
                        // An existing row ends the call here, whether or not the rewrite ran, so
                        // no insert and no debug line follow.
                        return;
                    } else {
                        // The tracking statement runs only when the config enables tracking and
                        // the caller passes silent. It binds name, then uuid, and it runs before
                        // the insert.
                        if (this.configManager.getConfig().isTrackingEnabled() && silent) {
                            final String trackingSql = TextValue.wrap(strings[21] + TableType.HISTORY);
                            final CharSequence trackingClause = strings[22];

                            for (CharSequence part : new CharSequence[]{trackingSql, trackingClause}) {
                                if ((part.length() > 0 ? 1 : 0) == 0) {
                                    throw new IllegalArgumentException(strings[23]);
                                }
                            }

                            PreparedQuery tracked = this.prepare(TextValue.of(TextValue.appendGroup(
                                    TextValue.wrap(TextValue.expandPlaceholders(trackingSql) + strings[24] + trackingClause), strings[25])));
                            String[] values = {nameNonNull, uuid};
                            for (String value : values) {
                                tracked.setString(value);
                            }
                            QueryHelper.executeUpdate(tracked);
                        }

                        // sql holds the history column list. Counting its commas sizes the
                        // placeholder list.
                        CharSequence sql = strings[26];
                        int commaCount = 0;

                        // For a list of three columns separated by two commas, commaCount ends at
                        // 2.
                        for (int i = 0; i < sql.length(); ++i) {
                            if (sql.charAt(i) == ',') {
                                ++commaCount;
                            }
                        }

                        // one extra placeholder per comma in the column list
                        String placeholders = strings[27];
                        if (commaCount > 0) {
                            // IntRange(0, commaCount) includes both ends, so the loop appends
                            // strings[28] commaCount + 1 times, once per column; with two commas
                            // that is three appends. The builder capacity is only an initial size.
                            StringBuilder builder = new StringBuilder(commaCount * 2);
                            Iterable iterable = new IntRange(0, commaCount);
                            Iterator iterator = iterable.iterator();
                            while (iterator.hasNext()) {
                                ((IntIterator) iterator).nextInt();
                                builder.append(strings[28]);
                            }
                            // dropLast removes the final character of the joined text. With no
                            // commas, placeholders keeps strings[27].
                            placeholders = StringsKt.dropLast(builder.toString(), 1);
                        }

                        // The insert names the HISTORY table, the column list and the generated
                        // placeholders, and it binds name, uuid and ip.
                        PreparedQuery history = this.prepare(TextValue.of(TextValue.wrap(strings[29] + TableType.HISTORY + '(' + sql + strings[30] + placeholders + ')')));
                        String[] values = {nameNonNull, uuid, ipNonNull};
                        for (String value : values) {
                            history.setString(value);
                        }
                        // Runs through QueryHelper.execute rather than executeUpdate, and the
                        // result is not kept.
                        QueryHelper.execute(history);
                        // At debug level 1 the stored values are logged as name:uuid:ip.
                        if (this.configManager.isDebug(1)) {
                            this.configManager.debug(strings[31] + nameNonNull + ':' + uuid + ':' + ipNonNull + ']');
                        }
                    }
                } catch (SQLException e) {
                    String message = e.getMessage();
                    // An SQLException whose message contains strings[32] ends the call quietly.
                    // Any other one goes to the BanDatabase error handler.
                    if (message != null && StringsKt.contains(message, strings[32], false)) {
                        return;
                    }

                    // If handleError returns normally, saveHistory also returns normally.
                    this.getBanDatabase().handleError(e);
                }
            }
        } catch (Throwable throwable) {
            // Every failure, including the argument checks above, leaves through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Adds a HISTORY row from the entry's uuid and ip, and returns the update count.
     */
    @Override
    public int insertRecord(@NotNull HistoryEntry entry) {
        try {
            TableType table = TableType.HISTORY;
            // The statement starts from strings[33] and the HISTORY table, with strings[34] added
            // through appendUser. strings[35] supplies the clause that follows.
            String columnsSql = TextValue.appendUser(TextValue.wrap(strings[33] + table), strings[34]);
            CharSequence valuesSql = strings[35];

            for (CharSequence part : new CharSequence[]{columnsSql, valuesSql}) {
                if ((part.length() > 0 ? 1 : 0) == 0) {
                    throw new IllegalArgumentException(strings[36]);
                }
            }

            PreparedQuery utils = this.prepare(TextValue.of(TextValue.appendGroup(
                    TextValue.wrap(TextValue.expandPlaceholders(columnsSql) + strings[37] + valuesSql), strings[38])));
            // uuid is bound before ip, and this order must follow the placeholder order in that
            // text.
            String[] values = {entry.getUuid(), entry.getIp()};
            for (String value : values) {
                utils.setString(value);
            }
            // The count is whatever executeUpdate reports for this one statement.
            return QueryHelper.executeUpdate(utils);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void close() {
        try {
            // Closing the connection also ends every statement created from it, including those
            // returned by prepare.
            this.connection.close();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns a raw Statement on the shared connection. executeStatements and setupDatabase close
     * the one they get through closeFinally.
     */
    public final Statement createStatement() throws SQLException {
        return this.connection.createStatement();
    }

    /**
     * Lists punishments of one type for a uuid, optionally narrowed by ip, server and the silent
     * condition. Every argument check and SQL failure leaves through rethrow.
     */
    @Override
    public List getPunishments(@Nullable String uuid, @Nullable String ip, @NotNull BanType type, @Nullable String server, boolean silent, int limit) {
        try {
            // The FlagStatement serves twice: its text is concatenated into the WHERE clause, and
            // SqlStatementFunction later binds its values.
            QueryFragment placeholder = new FlagStatement(this.getPlugin(), server, false);
            Function1 where = queryBuilder.getDefault();
            String onlySelectSql;
            if (silent) {
                where = NowBindFunction.INSTANCE;
                // The silent filter replaces the empty binder and adds a condition on the column
                // named by getPunishmentManager().
                onlySelectSql = '(' + (strings[39] + this.getPunishmentManager().getBodyText() + strings[40]) + strings[41];
            } else {
                // Without the silent filter, strings[42] stands in for the first condition and the
                // empty default binder stays.
                onlySelectSql = strings[42];
            }

            // A positive history limit is written into the SQL text itself, not bound.
            long historyLimit = this.configManager.getConfig().getHistoryLimit();
            String extraCondition;
            Function1 newWhere;
            // An ip containing '#' falls back to matching on the uuid alone.
            if (ip != null && !StringsKt.contains(ip, '#', false)) {
                // strings[44] and strings[45] are spliced into the uuid-and-ip condition.
                String firstColumn = strings[44];
                String secondColumn = strings[45];
                // Example: a limit of 30 puts 30 between strings[47] and strings[48], and binding
                // goes through UuidIpTimeBindFunction. A limit of 0 uses the shorter strings[50]
                // form with UuidIpBindFunction.
                if (historyLimit > 0L) {
                    extraCondition = strings[46] + firstColumn + strings[47] + historyLimit + strings[48] + secondColumn + strings[49];
                    newWhere = queryBuilder.combine(where, new UuidIpTimeBindFunction(uuid, ip));
                } else {
                    extraCondition = strings[50] + firstColumn + strings[51];
                    newWhere = queryBuilder.combine(where, new UuidIpBindFunction(uuid, ip));
                }
            } else {
                // A null ip, or one containing '#', gives the uuid-only condition strings[43] and
                // a binder for the uuid alone.
                extraCondition = strings[43];
                newWhere = queryBuilder.combine(where, new UuidBindFunction(uuid));
            }

            // type.getTable() maps the ban type to its table, whose string form is appended after
            // strings[52].
            TableType typeEnum = type.getTable();
            String selectSql = TextValue.wrap(strings[52] + typeEnum);
            // The placeholder's text lands between extraCondition and strings[54], which fixes
            // where its parameters fall.
            CharSequence whereSql = '(' + onlySelectSql + strings[53] + extraCondition + ' ' + placeholder + strings[54];
            CharSequence[] parts = new CharSequence[]{selectSql, whereSql};

            for (CharSequence element : parts) {
                if ((element.length() > 0 ? 1 : 0) == 0) {
                    throw new IllegalArgumentException(strings[55]);
                }
            }

            // strings[57] is added through appendQuery before any limit.
            String selectWithCondition = TextValue.appendQuery(TextValue.wrap(TextValue.expandPlaceholders(selectSql) + strings[56] + whereSql), strings[57]);
            // A limit of zero or below leaves appendPort out, so every matching row is returned.
            if (limit > 0) {
                selectWithCondition = TextValue.appendPort(selectWithCondition, Integer.valueOf(limit));
            }

            // Binders are chained in the order their fragments appear in the SQL: the silent
            // condition, then uuid or ip, then the server placeholder. Reorder both together.
            Function1 finalWhere = queryBuilder.combine(newWhere, new SqlStatementFunction(placeholder));
            ResultSet rs = QueryHelper.executeQuery(this.prepare(TextValue.of(selectWithCondition)), finalWhere);
            // readEntries turns each row into a punishment of the requested type.
            return this.readEntries(rs, type);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Counts punishments of one type for a uuid, with the same silent and server handling as
     * getPunishments but without an ip branch.
     */
    @Override
    public int countPunishments(@Nullable String uuid, @NotNull BanType type, @Nullable String server, boolean silent) {
        try {
            QueryFragment placeholder = new FlagStatement(this.getPlugin(), server, false);
            Function1 where = queryBuilder.getDefault();
            String whereClause;
            // Unlike getPunishments, the silent case combines NowBindFunction after the default
            // binder instead of replacing it.
            if (silent) {
                whereClause = '(' + (strings[58] + this.getPunishmentManager().getBodyText() + strings[59]) + strings[60];
                where = queryBuilder.combine(where, NowBindFunction.INSTANCE);
            } else {
                // Without silent, strings[61] is used and only the default binder comes before the
                // uuid binder.
                whereClause = strings[61];
            }

            // NamedSqlFunction takes the uuid and the flag fragment, so it covers the parameters
            // that follow the first condition in the text.
            Function1 newWhere = queryBuilder.combine(where, new NamedSqlFunction(uuid, placeholder));
            TableType typeEnum = type.getTable();
            CharSequence selection = strings[62];
            // The selection strings[62] sits between strings[63] and strings[64], and the count is
            // read from column 1.
            String selectSql = TextValue.wrap(strings[63] + selection + strings[64] + typeEnum);
            CharSequence whereSql = whereClause + strings[65] + placeholder;
            CharSequence[] parts = new CharSequence[]{selectSql, whereSql};

            for (CharSequence element : parts) {
                if ((element.length() > 0 ? 1 : 0) == 0) {
                    throw new IllegalArgumentException(strings[66]);
                }
            }

            PreparedQuery query = this.prepare(TextValue.of(TextValue.wrap(TextValue.expandPlaceholders(selectSql) + strings[67] + whereSql)));
            try {
                ResultSet rs = QueryHelper.executeQuery(query, newWhere);
                // Only the first row is read. An empty result gives 0.
                Integer countResult = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
                return countResult != null ? countResult.intValue() : 0;
            } finally {
                // closing the statement closes its result set too
                query.close();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static {
        DEFAULT_BATCH_SIZE = 0x40;
        // 8 hours × 3,600,000 ms = 28,800,000.
        EIGHT_HOURS_MS = 28800000;
        // 20 hours × 3,600,000 ms = 72,000,000.
        TWENTY_HOURS_MS = 72000000;
        // The strings must be set up before queryBuilder or any method reads them.
        initStrings();
        queryBuilder = new QueryBuilder(null);
        // Needs queryBuilder, so it has to come after it.
        defaultBinder = queryBuilder.identity(NullBinder.INSTANCE);
        // The batch size starts at DEFAULT_BATCH_SIZE, which is 64.
        batchSize = DEFAULT_BATCH_SIZE;
    }

    /**
     * Returns at most one punishment of the type for the uuid in the given server scope, or null.
     */
    @Override
    public @Nullable Punishment getPunishment(@NotNull String uuid, @NotNull BanType type, @Nullable String server) {
        try {
            // The third FlagStatement argument is false on this read path. saveRecord,
            // recordRemoval and getMaxId pass true.
            var query = new FlagStatement(getPlugin(), server, false);
            String select = TextValue.wrap(strings[68] + type.getTable());
            CharSequence condition = strings[69];
            // both parts of the statement must be present
            for (CharSequence part : new CharSequence[]{select, condition}) {
                if (part.length() == 0) {
                    throw new IllegalArgumentException(strings[70]);
                }
            }
            // The text is expanded again when the flag fragment is appended. strings[72] is then
            // added, and appendPort receives 1, the same call the paged overload feeds its limit.
            String sql = TextValue.wrap(TextValue.expandPlaceholders(select) + strings[71] + condition);
            PreparedQuery preparedQuery = prepare(TextValue.of(TextValue.appendPort(TextValue.appendQuery(TextValue.wrap(TextValue.expandPlaceholders(sql) + query), strings[72]), 1))).setString(uuid);
            // visit binds the fragment's values after the uuid, matching their position after the
            // uuid condition in the text.
            query.visit(preparedQuery);
            var out = QueryHelper.executeQuery(preparedQuery);
            // No row gives null. Otherwise only the first row is read.
            return out.next() ? readPunishment(out, type) : null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lists punishments of the type for the uuid in the server scope, up to limit rows.
     */
    @Override
    public @NotNull List getPunishments(@NotNull String uuid, @NotNull BanType type, @Nullable String server, int limit) {
        try {
            var query = new FlagStatement(getPlugin(), server, false);
            String select = TextValue.wrap(strings[73] + type.getTable());
            CharSequence condition = strings[74];
            // both parts of the statement must be present
            for (CharSequence part : new CharSequence[]{select, condition}) {
                if (part.length() == 0) {
                    throw new IllegalArgumentException(strings[75]);
                }
            }
            String sql = TextValue.wrap(TextValue.expandPlaceholders(select) + strings[76] + condition);
            // Unlike the six-argument overload, limit goes to appendPort without a check, even
            // when it is zero or negative.
            PreparedQuery preparedQuery = prepare(TextValue.of(TextValue.appendPort(TextValue.appendQuery(TextValue.wrap(TextValue.expandPlaceholders(sql) + query), strings[77]), limit))).setString(uuid);
            query.visit(preparedQuery);
            return readEntries(QueryHelper.executeQuery(preparedQuery), type);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reports whether the column exists, either by running a probe query or by reading JDBC
     * metadata.
     */
    @Override
    public boolean hasColumn(@NotNull TableType type, @NotNull String column, boolean define) throws SQLException {
        boolean next;
        if (define) {
            // With define set, a query is built from strings[78], the table, the column and
            // strings[80]. The result is true when it returns a row, and any SQLException it
            // raises propagates.
            next = QueryHelper.executeQuery(prepare(strings[78] + type + strings[79] + column + strings[80])).next();
        } else {
            DatabaseMetaData data = getMetaData();
            // Metadata lookups use tableName(type, null), the same name form that hasTable uses.
            String table = TableType.tableName(type, null);
            BanDatabase database = getBanDatabase();
            String name;
            // some databases store column names in upper case
            if (Intrinsics.areEqual(database.getConfig().getConfig().getStorageType(), strings[81])) {
                name = column.toUpperCase(Locale.ENGLISH);
            } else {
                name = column;
            }
            // getColumns takes patterns, so '_' and '%' in the names act as wildcards. Any
            // matching column row makes the result true.
            next = data.getColumns(null, null, table, name).next();
        }
        return next;
    }

    @Override
    public boolean hasTable(@NotNull TableType type) throws SQLException {
        return tableExists(TableType.tableName(type, null));
    }

    @Override
    public boolean tableExists(@NotNull String table) throws SQLException {
        // getTables also treats the name as a pattern, and a null type array matches every table
        // type.
        return getMetaData().getTables(null, null, table, null).next();
    }

    /**
     * Searches HISTORY for users by name, uuid or ip, as classify decides, and returns at most
     * limit entries.
     */
    @Override
    public @NotNull List findUsers(@Nullable String user, int limit) {
        try {
            String search = user;
            // A null user, or one containing '#', returns an empty list without a query.
            if (search != null && !StringsKt.contains(search, '#', false)) {
                LookupKey parsedPlayer = PlayerUtils.INSTANCE.classify(search);
                // classify's kind, 0 to 2, picks one of the three history columns strings[90],
                // strings[91] and strings[92], the same names readUser reads.
                String value = new String[]{strings[90], strings[91], strings[92]}[parsedPlayer.getKind()];
                String column = queryBuilder.qualifyName(this, value);
                // wildcard search
                if (parsedPlayer.getKind() == 2 && StringsKt.contains(search, strings[83], false)) {
                    // Each '*' becomes '%', so the search Ab* is bound as Ab%, and the condition
                    // switches to strings[84].
                    search = StringsKt.replace(search, '*', '%', false);
                    column = strings[84];
                }
                TableType table = TableType.HISTORY;
                // The selected columns are the manager's footer text, read from HISTORY.
                CharSequence columns = this.punishmentManager.getFooterText();
                String select = TextValue.wrap(strings[85] + columns + strings[86] + table);
                // both parts of the statement must be present
                for (CharSequence part : new CharSequence[]{select, column}) {
                    if (part.length() == 0) {
                        throw new IllegalArgumentException(strings[87]);
                    }
                }
                // search is the only bound parameter. limit goes through appendPort.
                ResultSet set = QueryHelper.executeQuery(prepare(TextValue.of(TextValue.appendPort(TextValue.appendQuery(TextValue.wrap(TextValue.expandPlaceholders(select) + strings[88] + column), strings[89]), limit))).setString(search));
                var result = new ArrayList<HistoryEntry>();
                while (set.next()) {
                    // Rows are read with active true and the configured storage type.
                    result.add(readUser(set, true, this.configManager.getConfig().getStorageType()));
                }
                return result;
            }
            return CollectionsKt.emptyList();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    public HistoryEntry readUser(@NotNull ResultSet set, boolean active, @NotNull String databaseType) throws SQLException {
        // The uuid column passes through normalizeUuid. The date comes from
        // punishmentManager.readDate on column strings[93], with the active flag and database type
        // that the caller gives.
        return new HistoryEntry(set.getString(strings[90]), PlayerUtils.normalizeUuid(set.getString(strings[91])), set.getString(strings[92]), punishmentManager.readDate(set, strings[93], active, databaseType));
    }

    /**
     * Returns one page of a punishment table. The offset is computed here and bound together with
     * the page size.
     */
    @Override
    public @NotNull Collection getPunishmentPage(@NotNull BanType type, @NotNull Number page, @NotNull Number pageSize, boolean global) {
        try {
            // Negative page numbers become page 0.
            int currentPage = Math.max(0, page.intValue());
            // The offset is page × pageSize, floored at 0: page 3 with size 10 gives 30. A product
            // beyond int range wraps, and only a negative wrapped result is raised to 0.
            int offset = Math.max(0, currentPage * pageSize.intValue());

            Function1 binder = queryBuilder.getDefault();
            String select = TextValue.wrap(strings[94] + type.getTable());
            CharSequence condition = strings[95];
            // both parts of the statement must be present
            for (CharSequence part : new CharSequence[]{select, condition}) {
                if (part.length() == 0) {
                    throw new IllegalArgumentException(strings[96]);
                }
            }
            String sql = TextValue.wrap(TextValue.expandPlaceholders(select) + strings[97] + condition);
            // A global listing adds a condition built around the manager's body text and combines
            // CurrentTimeBindFunction after the default binder.
            if (global) {
                sql = TextValue.appendGroup(sql, strings[98] + getPunishmentManager().getBodyText() + strings[99]);
                binder = queryBuilder.combine(binder, CurrentTimeBindFunction.INSTANCE);
            }
            // strings[100], added by appendFlag, carries the paging placeholders, which come last
            // in the text.
            String pagedSql = TextValue.wrap(TextValue.appendFlag(sql, strings[100]));

            if (this.configManager.isDebugEnabled()) {
                // The debug line shows the expanded SQL followed by the size and offset that will
                // be bound.
                this.configManager.debug(TextValue.expandPlaceholders(pagedSql) + ' ' + pageSize.intValue() + ' ' + offset);
            }

            // NumberPairBindFunction binds pageSize and then offset, after every earlier
            // parameter.
            Function1 pagedBinder = queryBuilder.combine(binder, new NumberPairBindFunction(pageSize, offset));
            return readEntries(QueryHelper.executeQuery(prepare(TextValue.of(pagedSql)), pagedBinder), type);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @Nullable
    public Punishment copyPunishment(@NotNull Punishment punishment, boolean unique) throws SQLException {
        // Looks for a stored punishment that matches this one by uuid, type and scope. The ip is
        // passed only for ip bans, so other types match without it.
        return PunishmentUtilsKt.queryPunishment(this, punishment.getUuid(), punishment.isIpBan() ? punishment.getIp() : null, punishment.getType(), punishment.getScope(), unique, false, 32, null);
    }

    @Override
    @Nullable
    public Punishment getActivePunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, boolean exemptCheck, boolean flag) throws SQLException {
        // Fills the server argument with the BanDatabase's own server name and hands off to
        // queryPunishment.
        return queryPunishment(uuid, address, type, getBanDatabase().getServerName(), exemptCheck, flag);
    }

    /**
     * Finds the current punishment of a type for a uuid, an address or both. It returns null when
     * nothing matches or when both keys are absent.
     */
    @Override
    @Nullable
    public Punishment queryPunishment(@Nullable String uuid, @Nullable String address, @NotNull BanType type, @Nullable String server, boolean exemptCheck, boolean flag) throws SQLException {
        // The uuid is normalized first. The normalized value is both bound and passed to matches.
        String normalizedUuid = PlayerUtils.normalizeUuid(uuid);
        // Every lookup first calls the cleanup helper.
        PunishmentUtilsKt.cleanup(this, false, 1, null);

        // The two branches differ only in the third FlagStatement argument, which always equals
        // flag.
        QueryFragment query = flag ? new FlagStatement(getPlugin(), server, true) : new FlagStatement(getPlugin(), server, false);

        // suffix follows the main condition in every shape and comes before the order fragment.
        String suffix = strings[101] + (strings[102] + getPunishmentManager().getBodyText() + strings[103]);
        var addressSql = strings[104];
        var flagSql = strings[105];
        // KICK, WARNING and uuid-only configs keep strings[104] and strings[105] unchanged. Other
        // types get address and flag fragments built around the body text.
        if (type != BanType.KICK && type != BanType.WARNING && !this.configManager.getConfig().isUuidOnly()) {
            addressSql = strings[106] + punishmentManager.getBodyText() + strings[107] + punishmentManager.getBodyText() + strings[108];
            flagSql = strings[109] + punishmentManager.getBodyText() + ')';
        }
        // A uuid or address that is null or contains '#' counts as absent.
        boolean isUuidNull = normalizedUuid == null || StringsKt.contains(normalizedUuid, '#', false);
        boolean isAddressNull = address == null || StringsKt.contains(address, '#', false);

        // With neither key present, null comes back without any query.
        if (isAddressNull && isUuidNull) {
            return null;
        }

        // exemptCheck selects strings[110] instead of strings[111] as the trailing order fragment.
        var order = exemptCheck ? strings[110] : strings[111];
        // A positive time window is written into the text between strings[114] and strings[115],
        // and it adds one bound current time.
        long minOrder = this.configManager.getConfig().getTimeWindow();
        String timeClause = minOrder > 0L
                ? strings[112] + punishmentManager.getBodyText() + strings[113] + addressSql + strings[114] + minOrder
                        + strings[115] + flagSql + strings[116]
                : strings[117] + punishmentManager.getBodyText() + strings[118] + addressSql + strings[119];

        // There are three shapes. With no address, only the uuid condition and the fragment are
        // used. With no uuid, the time clause is used. With both keys, the time clause sits inside
        // extra parentheses before the fragment.
        String fullSql = (isAddressNull ? strings[120] + type.getTable() + strings[121] + query + ')' + suffix
                : isUuidNull ? strings[122] + type.getTable() + strings[123] + timeClause + query + ')' + suffix
                : strings[124] + type.getTable() + strings[125] + timeClause + ')' + query + ')' + suffix) + order;

        // Debug logging
        if (this.configManager.isDebugEnabled()) {
            this.configManager.debug(fullSql);
        }

        // Prepare query
        PreparedQuery preparedQuery = prepare(fullSql);

        // Bind parameters
        if (!isUuidNull) {
            // Binds follow the text: uuid, then address, a second address when addressSql is not
            // blank, the window time, the fragment's values, and finally the current time for the
            // suffix.
            preparedQuery.setString(normalizedUuid);
        }
        if (!isAddressNull) {
            preparedQuery.setString(address);
            if (!StringsKt.isBlank(addressSql)) {
                preparedQuery.setString(address);
            }
            if (minOrder > 0L) {
                QueryHelper.bindNow(preparedQuery);
            }
        }
        query.visit(preparedQuery);
        QueryHelper.bindNow(preparedQuery);

        // Track slow queries
        Punishment result = null;
        // Timing starts after binding, so only execution and the first read are measured.
        long startTime = System.nanoTime();
        try {
            ResultSet resultSet = QueryHelper.executeQuery(preparedQuery);
            if (resultSet.next()) {
                Punishment punishment = readPunishment(resultSet, type);
                // A row that fails matches against the normalized uuid, the address and the
                // current time yields null, and later rows are never read.
                if (punishment.matches(normalizedUuid, address, BanDatabase.currentTimeDefault(getBanDatabase(), false, 1, null))) {
                    result = punishment;
                }
            }
        } catch (Throwable t) {
            // On failure the duration is still checked. It is logged with strings[128] and
            // strings[129] when above one second, and then the original throwable is rethrown.
            double durationInSeconds = (System.nanoTime() - startTime) / 1E09;
            if (durationInSeconds > 1.0) {
                plugin.getLogger().warning(strings[128] + TimeFormatter.format(durationInSeconds) + strings[129]);
            }
            throw t;
        }
        double durationInSeconds = (System.nanoTime() - startTime) / 1E09;
        // On the success path a run over 1.0 s, for example 1.4 s, logs a warning built with
        // strings[126]. The result is returned either way.
        if (durationInSeconds > 1.0) {
            plugin.getLogger().warning(strings[126] + TimeFormatter.format(durationInSeconds) + strings[127]);
        }
        return result;
    }

    /**
     * Finds the first punishment held by another user who matches the search text.
     */
    @Override
    @Nullable
    public Punishment findMatchingPunishment(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type) throws SQLException {
        // Users come from the findUsers helper for the search text. None found means null.
        List users = PunishmentUtilsKt.findUsers(this, search, 0, 2, null);
        if (users.isEmpty()) {
            return null;
        }
        for (HistoryEntry entry : (List<HistoryEntry>) users) {
            // Entries with no uuid, or with the uuid the caller passed, are skipped.
            if (entry.getUuid() != null && !Intrinsics.areEqual(entry.getUuid(), uuid)) {
                this.configManager.log(10, strings[130] + entry.getUuid());

                // The lookup uses the entry's uuid with no ip. The first entry that has a
                // punishment wins, and the remaining entries are not checked.
                Punishment punishment = PunishmentUtilsKt.queryPunishment(this, entry.getUuid(), null, type, server, false, false, 32, null);

                // Both level-10 log lines run even when the lookup finds nothing.
                this.configManager.log(10, StringsKt.capitalize(type.toString()) + strings[131] + punishment);

                if (punishment == null) continue;

                plugin.getLogger().info(strings[132] + search + strings[133] + type + strings[134] + punishment.getId());

                return punishment;
            }
        }
        return null;
    }

    /**
     * Collects every punishment held by other users who match the search text.
     */
    @Override
    @NotNull
    public List findMatchingPunishments(@NotNull String search, @Nullable String uuid, @Nullable String server, @NotNull BanType type, boolean active) throws SQLException {
        List users = PunishmentUtilsKt.findUsers(this, search, 0, 2, null);
        if (users.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        List punishments = new ArrayList<>();
        for (HistoryEntry entry : (List<HistoryEntry>) users) {
            if (entry.getUuid() != null && !Intrinsics.areEqual(entry.getUuid(), uuid)) {
                // silent is true and limit is 0, so the silent condition applies and no limit is
                // added.
                List found = getPunishments(entry.getUuid(), null, type, server, true, 0);
                if (found.isEmpty()) continue;
                punishments.addAll(found);
            }
        }
        // With active set, each found punishment is rebuilt under the given type and uuid. The
        // rebuild keeps ip, reason, executor, scope, origin, times, template, flags and id.
        if (active) {
            // copy each punishment over to the given uuid
            Collection copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(punishments, 10));
            for (Punishment punishment : (Iterable<Punishment>) punishments) {
                copies.add(new Punishment(type, uuid, punishment.getIp(), punishment.getReason(), punishment.getExecutorUuid(),
                        punishment.getExecutorName(), punishment.getScope(), punishment.getOrigin(), punishment.getTime(), punishment.getUntil(),
                        punishment.getTemplate(), punishment.isSilent(),
                        punishment.isIpBan(), punishment.isActive(), punishment.getId()));
            }
            // toList returns a new list of the copies.
            return CollectionsKt.toList(copies);
        }
        return punishments;
    }

    @Override
    @Nullable
    public Punishment getPunishmentById(@NotNull String id, @NotNull BanType type, @Nullable String server) throws SQLException {
        // A non-numeric id returns null without a query. A numeric one goes to the long overload.
        if (PlayerUtils.isNumeric(id)) {
            return getPunishmentById(Long.parseLong(id), type, server);
        }
        return null;
    }

    /**
     * Loads one punishment by numeric id in the server scope and returns it only when it still
     * matches.
     */
    @Override
    @Nullable
    public Punishment getPunishmentById(long id, @NotNull BanType type, @Nullable String server) throws SQLException {
        var query = new FlagStatement(getPlugin(), server, false);

        String sql = strings[135] + type.getTable() + strings[136]
                + (strings[137] + getPunishmentManager().getBodyText() + strings[138])
                + strings[139] + query + ')';

        // bindNow runs before setLong, so the current time takes the first parameter and the id
        // the second. The flag fragment's values follow, and the SQL text must keep that order.
        PreparedQuery preparedQuery = QueryHelper.bindNow(prepare(sql)).setLong(id);

        query.visit(preparedQuery);

        ResultSet resultSet = QueryHelper.executeQuery(preparedQuery);

        if (resultSet.next()) {
            Punishment punishment = readPunishment(resultSet, type);
            // matches is checked against the punishment's own uuid and ip with the current time,
            // so a stored row can still be turned down.
            if (punishment.matches(punishment.getUuid(), punishment.getIp(), BanDatabase.currentTimeDefault(getBanDatabase(), false, 1, null))) {
                return punishment;
            }
        }
        return null;
    }

    /**
     * Returns the long in column 1 of a query built from strings[140], the table, a clause and the
     * flag fragment, or 0 when no row comes back.
     */
    @Override
    public long getMaxId(@NotNull TableType type, @NotNull String server, boolean useGlobalTransform) {
        try {
            String sql = strings[140] + type;
            var query = new FlagStatement(getPlugin(), server, true);

            String where = strings[141];
            // With useGlobalTransform, the condition becomes strings[142] followed by a fragment
            // built around the body text.
            if (useGlobalTransform) {
                where = strings[142] + (strings[143] + getPunishmentManager().getBodyText() + strings[144]);
            }
            // NowBindFunction is used whenever where is non-empty. The default binder is used only
            // when it is empty.
            Function1 binder = where.length() == 0 ? queryBuilder.getDefault() : queryBuilder.identity(NowBindFunction.INSTANCE);
            String maxSql = strings[145];
            String joiner = strings[146];
            // There are three cases: an empty where gives strings[147] plus maxSql; a where
            // without strings[148] gets strings[149] in front; otherwise where is used as it is.
            // In both non-empty cases the joiner and maxSql follow.
            String clause = where.length() == 0 ? strings[147] + maxSql
                    : !StringsKt.contains(where, strings[148], false)
                    ? strings[149] + where + ' ' + joiner + ' ' + maxSql : where + ' ' + joiner + ' ' + maxSql;
            if (clause.length() > 0) {
                sql = sql + ' ' + clause;
            }
            // The flag fragment is appended last, so SqlStatementFunction binds its values after
            // the time.
            String fullSql = sql + query;
            Function1 bound = queryBuilder.combine(binder, new SqlStatementFunction(query));
            ResultSet result = QueryHelper.executeQuery(prepare(fullSql), bound);
            // No row gives 0. Otherwise the result is column 1 of the first row.
            Long max = result.next() ? Long.valueOf(result.getLong(1)) : null;
            return max != null ? max.longValue() : 0L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean hasRecord(@NotNull String key, @NotNull BanType type) {
        try {
            // Tells whether a CONFIG row exists for the key: the result is true as soon as the
            // query returns a row.
            TableType table = TableType.CONFIG;
            CharSequence columns = strings[150];
            String select = TextValue.wrap(new StringBuilder().append(strings[151]).append(columns).append(strings[152]).append(table).toString());
            CharSequence where = strings[153];
            for (CharSequence part : new CharSequence[]{select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[154]);
                }
            }
            return QueryHelper.executeQuery(this.prepare(TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(select)).append(strings[155]).append(where).toString())))
                    .setString(key)).next();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a CONFIG row for the key and value.
     */
    @Override
    public ResultSet insertRecord(@NotNull String key, int value) throws SQLException {
        TableType table = TableType.CONFIG;
        CharSequence columns = (CharSequence) strings[156];
        // Uses the same placeholder counting as saveHistory, applied to the CONFIG column list
        // strings[156]. With two commas, strings[158] is appended three times and the last
        // character is dropped.
        int commaCount = 0;
        for (int index = 0; index < columns.length(); index++) {
            if (columns.charAt(index) == ',') {
                commaCount++;
            }
        }
        // one placeholder per counted column, trailing separator removed
        String placeholders = strings[157];
        if (commaCount > 0) {
            StringBuilder builder = new StringBuilder(commaCount * 2);
            Iterator iterator = ((Iterable) new IntRange(0, commaCount)).iterator();
            while (iterator.hasNext()) {
                ((IntIterator) iterator).nextInt();
                builder.append(strings[158]);
            }
            placeholders = StringsKt.dropLast(builder.toString(), 1);
        }
        // Binds the key and then the value, and returns the ResultSet from QueryHelper.execute.
        return QueryHelper.execute(this.prepare(TextValue.of(TextValue.wrap(new StringBuilder().append(strings[159]).append(table).append('(').append(columns)
                .append(strings[160]).append((CharSequence) placeholders).append(')').toString()))).setString(key).setInt(value));
    }

    /**
     * Returns the CONFIG rows for the key as an open ResultSet.
     */
    @Override
    public ResultSet queryRecord(@NotNull String key) {
        try {
            TableType table = TableType.CONFIG;
            // Nothing here closes the statement behind the returned set, so closing is left to the
            // caller.
            String select = TextValue.wrap(strings[161] + table);
            CharSequence where = strings[162];
            for (CharSequence part : new CharSequence[]{select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[163]);
                }
            }
            return QueryHelper.executeQuery(this.prepare(TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(select)).append(strings[164]).append(where).toString())))
                    .setString(key));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public List getHistory(@NotNull String player) throws SQLException {
        // A uuid goes straight to the lookupPlayers helper. A name is first resolved through
        // lookupPlayer, and an unknown name gives an empty list.
        if (PlayerUtils.INSTANCE.isUuid(player)) {
            return PunishmentUtilsKt.lookupPlayers(this, player, 0, 2, null);
        }
        HistoryEntry entry = lookupPlayer(player);
        return entry != null ? PunishmentUtilsKt.lookupPlayers(this, entry.getUuid(), 0, 2, null) : CollectionsKt.emptyList();
    }

    /**
     * Resolves a name, uuid or ip to one history entry, answering from online players for some
     * lookup kinds.
     */
    @Override
    public HistoryEntry lookupPlayer(@Nullable String player) throws SQLException {
        // A null input returns null with no query.
        if (player == null) {
            return null;
        }
        // The one input equal to strings[165] maps to a fixed entry built from strings[166] to
        // strings[168], without a query.
        if (Intrinsics.areEqual(player, strings[165])) {
            return new HistoryEntry(strings[166], strings[167], strings[168], null, 8, null);
        }
        LookupKey lookup = PlayerUtils.INSTANCE.classify(player);
        String column = new String[]{strings[90], strings[91], strings[92]}[lookup.getKind()];
        // The qualified column condition comes from queryBuilder for the kind's column.
        String condition = SqlDatabase.queryBuilder.qualifyName(this, column);
        PlayerData[] tracked = plugin.getOnlinePlayers();
        // The online scan runs when kind is 0 and someone is online, or whenever kind is 1, since
        // && groups before ||.
        if (tracked.length != 0 && lookup.getKind() == 0 || lookup.getKind() == 1) {
            PlayerData match = null;
            for (PlayerData cached : tracked) {
                // A player matches when the input equals either the name or the uuid string
                // exactly. The first match ends the scan.
                if (Intrinsics.areEqual(cached.getName(), player) || Intrinsics.areEqual(cached.getUuidString(), player)) {
                    match = cached;
                    break;
                }
            }
            if (match != null) {
                // An online match is answered from memory, with no database query.
                return new HistoryEntry(match.getName(), match.getUuidString(), match.getIp(), null, 8, null);
            }
        }
        // Selects the footer columns from HISTORY, filtered by the qualified condition, with
        // strings[169] to strings[172] around them.
        PreparedQuery query = prepare(new StringBuilder().append(strings[169]).append(punishmentManager.getFooterText()).append(strings[170]).append(TableType.HISTORY)
                .append(strings[171]).append(condition).append(strings[172]).toString());
        // The bound value is lookup.getValue(), which may differ from the raw input.
        query.setString(lookup.getValue());
        ResultSet set = QueryHelper.executeQuery(query);
        // Only the first row is read. None gives null.
        return set.next() ? readUser(set, true, this.configManager.getConfig().getStorageType()) : null;
    }

    // removes the history rows of the entry's player, found by uuid as lookupPlayer finds them
    @Override
    public void delete(@NotNull HistoryEntry entry) throws SQLException {
        // The condition comes from qualifyName for the uuid column strings[91], and the entry's
        // uuid is the single bound value.
        PreparedQuery query = prepare("DELETE FROM " + TableType.HISTORY + " WHERE " + SqlDatabase.queryBuilder.qualifyName(this, strings[91]));
        QueryHelper.executeUpdate(query.setString(entry.getUuid()));
    }

    /**
     * Lists history entries for a name, uuid or ip, with one entry per distinct uuid.
     */
    @Override
    public List lookupPlayers(@Nullable String player, int limit) throws SQLException {
        if (player == null) {
            return CollectionsKt.emptyList();
        }
        if (Intrinsics.areEqual((Object) player, (Object) strings[173])) {
            return CollectionsKt.listOf(new HistoryEntry(strings[174], strings[175], strings[176], null, 8, null));
        }
        LookupKey lookup = PlayerUtils.INSTANCE.classify(player);
        String column = new String[]{strings[90], strings[91], strings[92]}[lookup.getKind()];
        String condition = queryBuilder.qualifyName(this, column);
        // limit is appended to the text as a number, not bound.
        PreparedQuery query = prepare((CharSequence) new StringBuilder().append(strings[177]).append(punishmentManager.getFooterText()).append(strings[178]).append(TableType.HISTORY)
                .append(strings[179]).append(condition).append(strings[180]).append(limit).toString());
        query.setString(lookup.getValue());
        ResultSet set = QueryHelper.executeQuery(query);
        ArrayList uuids = new ArrayList<>();
        ArrayList players = new ArrayList<>();
        while (set.next()) {
            HistoryEntry entry = readUser(set, true, this.configManager.getConfig().getStorageType());
            // Rows with a null uuid are dropped, and only the first row per uuid is kept, so the
            // list may hold fewer entries than limit. Each contains check scans the uuids
            // collected so far.
            if (entry.getUuid() != null && !uuids.contains(entry.getUuid())) {
                ((Collection) uuids).add(entry.getUuid());
                ((Collection) players).add(entry);
            }
        }
        return (List) players;
    }

    /**
     * Finds the stored id of a punishment by its uuid and ip, in the table of its type.
     */
    @Override
    public long lookupId(@NotNull Punishment punishment) {
        try {
            TableType table = punishment.getType().getTable();
            CharSequence columns = strings[181];
            String select = TextValue.wrap(new StringBuilder().append(strings[182]).append(columns).append(strings[183]).append(table).toString());
            CharSequence where = strings[184];
            for (CharSequence part : new CharSequence[]{select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[185]);
                }
            }
            // Two groups and strings[188] are added, then appendPort(1) keeps one row. uuid and
            // then ip are bound.
            ResultSet set = QueryHelper.executeQuery(this.prepare(TextValue.of(TextValue.appendPort(TextValue.appendQuery(TextValue.appendGroup(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(select)).append(strings[186])
                    .append(where).toString()), strings[187]), strings[188]),
                    Integer.valueOf(1)))).setString(punishment.getUuid()).setString(punishment.getIp()));
            String column = strings[189];
            // The id is read by the column name strings[189]. No row gives 0.
            Long id = set.next() ? Long.valueOf(set.getLong(column)) : null;
            return id != null ? id.longValue() : 0L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tests whether HISTORY already holds a row for the name, uuid and address.
     */
    @Override
    public boolean hasHistoryEntry(@Nullable String name, @Nullable String uuid, @NotNull String address) {
        try {
            // These are the same two checks as in saveHistory: the name length against the maximum
            // read as unsigned, and a cap of 36 on the uuid.
            if (name != null && Integer.compareUnsigned(name.length(), getConfigManager().getConfig().getMaxNameLength() & 0xFF) > 0) {
                throw new IllegalArgumentException(strings[190] + name + strings[191] + UnsignedByte.toUnsignedString(getConfigManager().getConfig().getMaxNameLength()));
            }
            if (uuid != null && uuid.length() > 36) {
                throw new IllegalArgumentException(strings[192] + uuid + strings[193]);
            }
            TableType table = TableType.HISTORY;
            String select = TextValue.wrap(strings[194] + table);
            CharSequence where = strings[195];
            for (CharSequence part : new CharSequence[]{select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[196]);
                }
            }
            // Two groups are appended, and appendPort(1) keeps a single row, since only existence
            // is tested.
            PreparedQuery query = this.prepare(TextValue.of(TextValue.appendPort(TextValue.appendGroup(TextValue.appendGroup(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(select)).append(strings[197]).append(where)
                    .toString()), strings[198]), strings[199]), Integer.valueOf(1))));
            // The uuid is normalized here, so a raw uuid from saveHistory is matched in normalized
            // form. Name, uuid and address are bound in that order.
            String normalizedUuid = PlayerUtils.INSTANCE.normalizeUuid(uuid);
            for (String parameter : new String[]{name, normalizedUuid, address}) {
                query.setString(parameter);
            }
            // True when at least one row exists.
            return QueryHelper.executeQuery(query).next();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Copies the rows of one table from another connection into this database. Punishment rows go
     * through insert, and history rows go through the saveHistory helper.
     */
    @Override
    public void importTable(@Nullable Connection source, @NotNull TableType table, boolean legacy) throws IOException, SQLException {
        // A null source makes the import do nothing.
        if (source == null) {
            return;
        }
        boolean punishments = table.isPunishmentTable();
        boolean history = table == TableType.HISTORY;
        // In legacy mode, the SERVERS, CONFIG and SYNC tables are skipped entirely.
        if (legacy) {
            if (table == TableType.SERVERS) {
                return;
            }
            if (table == TableType.CONFIG || table == TableType.SYNC) {
                return;
            }
        }
        // The storage type passed to readUser depends only on legacy: strings[200] when it is set,
        // strings[201] otherwise.
        String storageType = legacy ? strings[200] : strings[201];
        String selection = table.toString();
        // The source statement reads everything from the table, named by its string form.
        AutoCloseable statementResource = source.prepareStatement(strings[202] + selection);
        Throwable statementError = null;
        try {
            PreparedStatement statement = (PreparedStatement) statementResource;
            AutoCloseable resultResource = statement.executeQuery();
            Throwable resultError = null;
            try {
                ResultSet set = (ResultSet) resultResource;
                // A table that is neither a punishment table nor HISTORY still runs the query, but
                // none of its rows are read.
                if (punishments) {
                    while (set.next()) {
                        Punishment punishment = readPunishment(set, table.getBanType());
                        Punishment existing = PunishmentUtilsKt.copyPunishment(this, punishment, false, 2, null);
                        // A row is skipped when a matching punishment exists and is either
                        // inactive or has the same uuid. It is inserted when none exists, or when
                        // the existing one is active under a different uuid.
                        if (existing != null && (!existing.isActive() || Intrinsics.areEqual(existing.getUuid(), punishment.getUuid()))) {
                            continue;
                        }
                        try {
                            // A failed insert is logged with its type, message and the punishment,
                            // and the loop moves on. The stack trace is printed only at debug
                            // level 1.
                            insert(punishment);
                        } catch (SQLException sqlException) {
                            plugin.getLogger().severe(strings[203] + punishment.getType() + strings[204] + sqlException.getMessage() + strings[205] + punishment);
                            if (this.configManager.isDebug(1)) {
                                sqlException.printStackTrace();
                            }
                        }
                    }
                } else if (history) {
                    while (set.next()) {
                        // History rows are read with active false and saved again through the
                        // saveHistory helper with flag false.
                        HistoryEntry entry = readUser(set, false, storageType);
                        PunishmentUtilsKt.saveHistory(this, entry.getName(), entry.getUuid(), entry.getIp(), false, false, 16, null);
                    }
                }
            } catch (Throwable thrown) {
                resultError = thrown;
                throw thrown;
            } finally {
                // closeFinally closes the resource. When a throwable is already in flight, a close
                // failure is added to it as suppressed, as try-with-resources does.
                AutoCloseableKt.closeFinally(resultResource, resultError);
            }
        } catch (Throwable thrown) {
            statementError = thrown;
            throw thrown;
        } finally {
            AutoCloseableKt.closeFinally(statementResource, statementError);
        }
    }

    /**
     * Maps the current row of a result set to a Punishment of the given type. The caller must
     * already have moved the cursor onto a row.
     */
    @Override
    public Punishment readPunishment(@NotNull ResultSet set, @NotNull BanType type) throws SQLException {
        BanType banType = type;
        // The target uuid is normalized. The ip and reason are read as stored.
        String target = PlayerUtils.normalizeUuid(set.getString(strings[206]));
        String address = set.getString(strings[207]);
        CharSequence reason = set.getString(strings[208]);
        String actorId = set.getString(strings[209]);
        // A null executor uuid is replaced by strings[210].
        if (actorId == null) {
            actorId = strings[210];
        }
        String actorName = set.getString(strings[211]);
        String scope;
        // The scope and origin columns may be missing from the result set. The SQLException for a
        // missing column turns into null.
        try {
            scope = set.getString(strings[212]);
        } catch (SQLException missing) {
            scope = null;
        }
        String origin;
        try {
            origin = set.getString(strings[213]);
        } catch (SQLException missing) {
            origin = null;
        }
        long createdAt = set.getLong(strings[214]);
        long expiresAt = set.getLong(strings[215]);
        int rawLevel = set.getInt(strings[216]);
        // The level is narrowed to its low 8 bits before unwrap: 200 becomes byte -56, and 456
        // also becomes -56.
        byte level = UnsignedByte.unwrap((byte) rawLevel);
        boolean silent = set.getBoolean(strings[217]);
        boolean ipBased = set.getBoolean(strings[218]);
        boolean active = set.getBoolean(strings[219]);
        // The id starts at 0 and is set below when the row is not legacy.
        Punishment punishment = new Punishment(banType, target, address, reason, actorId, actorName, scope, origin, createdAt, expiresAt, level, silent, ipBased, active, 0L, 16384, null);
        if (type == BanType.WARNING) {
            punishment.setWarned(set.getBoolean(strings[220]));
        }
        // Rows that isLegacyResultSet reports keep id 0.
        if (!punishmentManager.isLegacyResultSet(set)) {
            punishment.setId(set.getLong(strings[221]));
        }
        // KICK rows skip every removal field.
        if (type != BanType.KICK) {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNull(calendar, strings[222]);
            calendar.setTimeZone(TimeZone.getTimeZone(strings[223]));
            Timestamp timestamp = set.getTimestamp(strings[224]);
            if (timestamp != null) {
                calendar.setTime(timestamp);
                // removedAt is the stored timestamp plus the configured offset: a timestamp of
                // 1,000,000 ms with an offset of 3,600,000 gives 4,600,000. A null timestamp gives
                // 0.
                punishment.setRemovedAt(calendar.getTimeInMillis() + this.configManager.getConfig().getTimeOffset());
            } else {
                punishment.setRemovedAt(0L);
            }
            PlayerUtils utils = PlayerUtils.INSTANCE;
            String removedById;
            // Each removal column is optional and reads as null when missing. The remover uuid is
            // normalized.
            try {
                removedById = set.getString(strings[225]);
            } catch (SQLException missing) {
                removedById = null;
            }
            punishment.setRemovedByUuid(utils.normalizeUuid(removedById));
            String removedByName;
            try {
                removedByName = set.getString(strings[226]);
            } catch (SQLException missing) {
                removedByName = null;
            }
            punishment.setRemovedByName(removedByName);
            String removalReason;
            try {
                removalReason = set.getString(strings[227]);
            } catch (SQLException missing) {
                removalReason = null;
            }
            punishment.setRemovalReason(removalReason);
        }
        return punishment;
    }

    /**
     * Every prepared statement in this class is made here.
     */
    @Override
    public PreparedQuery prepare(@NotNull CharSequence sql) {
        try {
            // The statement is prepared from the string form of sql. The label is kept only when
            // sql is a TextValue; a plain String gives a null label.
            PreparedStatement statement = connection.prepareStatement(sql.toString());
            if (statement != null) {
                CharSequence text = sql;
                if (!(text instanceof TextValue)) {
                    text = null;
                }
                TextValue value = (TextValue) text;
                String label = value != null ? value.getValue() : null;
                // Storage type strings[228] gets a LoggingQuery. Every other type gets a plain
                // PreparedQuery.
                return Intrinsics.areEqual(configManager.getConfig().getStorageType(), strings[228]) ? new LoggingQuery(this, statement, label)
                        : new PreparedQuery(this, statement, label);
            }
            // A null statement from the driver ends in a NullPointerException, which rethrow
            // passes on.
            Intrinsics.throwNpe();
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes a user's rows in each punishment table according to before.
     */
    @Override
    public void purgeBefore(@Nullable String user, long before) {
        try {
            // The user is normalized once and bound first in every table's statement, followed by
            // before.
            String normalized = PlayerUtils.normalizeUuid(user);
            // The current time is written into dateCondition as text, not bound.
            String dateCondition = strings[229] + BanDatabase.currentTimeDefault(getBanDatabase(), false, 1, null) + strings[230];
            Collection<TableType> enabledTables = new ArrayList<>();
            // Only punishment tables are purged.
            for (TableType table : TableType.all()) {
                if (table.isPunishmentTable()) {
                    enabledTables.add(table);
                }
            }
            for (TableType table : enabledTables) {
                String from = TextValue.wrap(strings[231] + table);
                CharSequence where = strings[232];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{from, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[233]);
                    }
                }
                String query = TextValue.appendGroup(TextValue.wrap(TextValue.expandPlaceholders(from) + strings[234] + where), strings[235]);
                // The KICKS table gets no date condition; every other enabled table does.
                if (table != TableType.KICKS) {
                    query = TextValue.appendGroup(query, dateCondition);
                }
                PreparedQuery statement = prepare(TextValue.of(query));
                statement.setString(normalized);
                // Each table runs its own statement. Nothing is batched and no counts are kept.
                QueryHelper.execute(statement.setLong(before));
            }
        } catch (Throwable undeclared) {
            // Any Throwable, including a checked SQLException, goes through rethrow, so callers
            // see no declared exception.
            throw rethrow(undeclared);
        }
    }

    /**
     * Counts a uuid's rows of the entry's type and id, optionally matching the ip too. Extra
     * conditions are added for WARNING and for a positive duration.
     */
    @Override
    public int countRecords(@NotNull ListEntry entry, @Nullable String uuid, @Nullable String ip) {
        try {
            // A null uuid returns 0 without a query.
            if (uuid == null) {
                return 0;
            }
            // IP matching needs an entry that matches by IP and a non-null ip that
            // StringsKt.contains does not report as holding '#'; otherwise only the uuid is used.
            boolean byIp = entry.matchesIp() && ip != null && !StringsKt.contains(ip, '#', false);
            // The table comes from the entry's ban type.
            TableType table = entry.getType().getTable();
            Function1 binder = queryBuilder.getDefault();
            CharSequence columns = strings[236];
            String select = TextValue.wrap(strings[237] + columns + strings[238] + table);
            String query;
            Function1 params;
            if (byIp) {
                CharSequence where = strings[239];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[240]);
                    }
                }
                query = TextValue.appendGroup(TextValue.wrap(TextValue.expandPlaceholders(select) + strings[241] + where), strings[242]);
                // Binds uuid, ip, and then the entry id masked to 0 to 255, so an id of -1 is
                // bound as 255.
                params = queryBuilder.combine(binder, queryBuilder.combine(new StringPairBindFunction(uuid, ip), new LongBindFunction(entry.getId() & 0xFF)));
            } else {
                CharSequence where = strings[243];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[244]);
                    }
                }
                query = TextValue.appendGroup(TextValue.wrap(TextValue.expandPlaceholders(select) + strings[245] + where), strings[246]);
                // The uuid-only form binds the uuid and then the masked id.
                params = queryBuilder.combine(binder, queryBuilder.combine(new StringBindFunction(uuid), new LongBindFunction(entry.getId() & 0xFF)));
            }
            // WARNING adds a condition built around the body text, with the current time bound
            // after the id.
            if (entry.getType() == BanType.WARNING) {
                query = TextValue.appendGroup(query, strings[247] + getPunishmentManager().getBodyText() + strings[248]);
                params = queryBuilder.combine(params, NowBindFunction.INSTANCE);
            }
            if (entry.getDuration() > 0L) {
                // since = now − duration: with now at 10,000,000 and a duration of 3,600,000, the
                // value 6,400,000 is bound for strings[249].
                long since = BanDatabase.currentTimeDefault(getBanDatabase(), false, 1, null) - entry.getDuration();
                query = TextValue.appendGroup(query, strings[249]);
                params = queryBuilder.combine(params, new LongBindFunction(since));
            }
            ResultSet set = QueryHelper.executeQuery(prepare(TextValue.of(query)), params);
            Integer count = set.next() ? Integer.valueOf(set.getInt(1)) : null;
            // Column 1 of the first row is the count. No row gives 0.
            return count != null ? count.intValue() : 0;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Adds up the weights of a player's stored records whose keys map to headers of the history,
     * and returns that total both without and with the entry's own weight.
     */
    @Override
    public Pair sumAmounts(@Nullable String uuid, @Nullable String ip, @NotNull PlayerHistory history, @NotNull ListEntry entry) {
        try {
            // A null uuid returns (0.0, 0.0) without a query.
            if (uuid == null) {
                return new Pair(0.0, 0.0);
            }
            // byIp follows the same rule as in countRecords.
            boolean byIp = entry.matchesIp() && ip != null && !StringsKt.contains(ip, '#', false);
            TableType table = history.getType().getTable();
            CharSequence columns = strings[250];
            String select = TextValue.wrap(strings[251] + columns + strings[252] + table);
            Function1 binder = queryBuilder.getDefault();
            String query;
            Function1 params;
            if (byIp) {
                CharSequence where = strings[253];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[254]);
                    }
                }
                query = TextValue.wrap(TextValue.expandPlaceholders(select) + strings[255] + where);
                params = queryBuilder.combine(binder, new StringPairBindFunction(uuid, ip));
            } else {
                CharSequence where = strings[256];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[257]);
                    }
                }
                query = TextValue.wrap(TextValue.expandPlaceholders(select) + strings[258] + where);
                params = queryBuilder.combine(binder, new StringBindFunction(uuid));
            }
            if (history.getType() == BanType.WARNING) {
                query = TextValue.appendGroup(query, strings[259] + getPunishmentManager().getBodyText() + strings[260]);
                // For WARNING this method binds CurrentTimeBindFunction, where countRecords uses
                // NowBindFunction.
                params = queryBuilder.combine(params, CurrentTimeBindFunction.INSTANCE);
            }
            if (history.getTimestamp() > 0L) {
                // history.getTimestamp() serves as the look-back span: since = now − timestamp.
                long since = BanDatabase.currentTimeDefault(getBanDatabase(), false, 1, null) - history.getTimestamp();
                query = TextValue.appendGroup(query, strings[261]);
                params = queryBuilder.combine(params, new LongBindFunction(since));
            }
            String conditions = strings[262];
            Map weights = history.getWeights();
            // Each weight key appends strings[263] to the condition list and binds its id masked
            // to 0 to 255, in map iteration order.
            for (Map.Entry weight : (Set<Map.Entry>) weights.entrySet()) {
                ListEntry key = (ListEntry) weight.getKey();
                conditions = conditions + strings[263];
                params = queryBuilder.combine(params, new LongBindFunction(key.getId() & 0xFF));
            }
            // drop the trailing separator of the last condition
            String trimmed = conditions.substring(0, conditions.length() - 4);
            // The last four characters are cut from the joined conditions; with an empty weight
            // map they are cut from strings[262] alone. The result is wrapped in parentheses and
            // appended as a group.
            ResultSet set = QueryHelper.executeQuery(prepare(TextValue.of(TextValue.appendGroup(query, '(' + trimmed + ')'))), params);
            double total = 0.0;
            while (true) {
                // Column 1 of each row is a header key. Rows are read until the set ends or a key
                // has no header.
                Integer id = set.next() ? Integer.valueOf(set.getInt(1)) : null;
                if (id == null) {
                    break;
                }
                int intValue = id;
                // The int is narrowed to its low 8 bits before unwrap, then boxed through
                // UnsignedByte.valueOf to look up the header.
                byte key = UnsignedByte.unwrap((byte) intValue);
                ListEntry matched = (ListEntry) history.getHeaders().get(UnsignedByte.valueOf(key));
                if (matched == null) {
                    // An unknown key ends the loop, so later rows are not added.
                    break;
                }
                Object weight = history.getWeights().get(matched);
                Intrinsics.checkNotNull(weight);
                // Weights are read as floats and added to a double total: weights of 1.5 and 2.0
                // give 3.5.
                float amount = ((Number) weight).floatValue();
                total += (double) amount;
                if (this.configManager.isDebug(10)) {
                    this.configManager.debug((Object) ('[' + history.getName() + strings[265] + TimeFormatter.format(amount) + strings[266] + matched.getName() + strings[267] + TimeFormatter.format(total)));
                }
                if (this.configManager.isDebugEnabled()) {
                    String message = strings[268] + amount;
                    String[] lines;
                    // The switch on hashCode, followed by an equals check, picks strings[270] only
                    // for a message equal to strings[269]. A matching hash with different text
                    // falls through to the default line.
                    switch (message.hashCode()) {
                        case 95458899:
                            if (message.equals(strings[269])) {
                                lines = new String[]{strings[270]};
                                break;
                            }
                        default:
                            lines = new String[]{strings[271] + message};
                            break;
                    }
                    for (String line : lines) {
                        this.configManager.debug(line);
                    }
                }
            }
            Object weight = history.getWeights().get(entry);
            Intrinsics.checkNotNull(weight);
            // The second value adds the entry's own weight: a total of 3.5 and an entry weight of
            // 1.0 return (3.5, 4.5). An entry missing from the map fails checkNotNull.
            double withEntry = total + ((Number) weight).floatValue();
            return new Pair(total, withEntry);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Selects rows of a table in one of three modes.
     */
    @Override
    public ResultSet selectByScope(@NotNull TableType table, @NotNull String scope, int mode) {
        try {
            Database database = this;
            // The scope fragment is built once, and it is used by mode 2 and by the non-wildcard
            // path of the other modes.
            FlagStatement flagStatement = new FlagStatement(database.getPlugin(), scope, false);
            // Mode 1 lists a whole punishment table, with strings[273] added by appendFlag.
            if (mode == 1) {
                if (!table.isPunishmentTable()) {
                    // A non-punishment table gets an empty CachedRowSet from the standard
                    // RowSetProvider instead of a query.
                    return (ResultSet) RowSetProvider.newFactory().createCachedRowSet();
                }
                return QueryHelper.execute(prepare(TextValue.of(TextValue.appendFlag(TextValue.wrap(strings[272] + table), strings[273]))));
            }
            // Mode 2 filters a punishment table by the scope fragment and appends strings[277] as
            // a group.
            if (mode == 2) {
                if (!table.isPunishmentTable()) {
                    return (ResultSet) RowSetProvider.newFactory().createCachedRowSet();
                }
                String select = TextValue.wrap(strings[274] + table);
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, flagStatement}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[275]);
                    }
                }
                PreparedQuery statement = prepare(TextValue.of(TextValue.appendGroup(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(select)).append(strings[276])
                        .append((CharSequence) flagStatement).toString()), strings[277])));
                ((QueryFragment) flagStatement).visit(statement);
                return QueryHelper.execute(statement);
            }
            ResultSet set;
            // Any other mode returns every row for a wildcard scope, and otherwise filters by the
            // fragment, without the punishment-table check.
            if (ScopeArgument.resolver.isWildcard(scope)) {
                set = QueryHelper.execute(prepare(TextValue.of(TextValue.wrap(strings[278] + table))));
            } else {
                String select = TextValue.wrap(strings[279] + table);
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, flagStatement}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[280]);
                    }
                }
                PreparedQuery statement = prepare(TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(select)).append(strings[281])
                        .append((CharSequence) flagStatement).toString())));
                ((QueryFragment) flagStatement).visit(statement);
                set = QueryHelper.execute(statement);
            }
            return set;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public ResultSet selectAll(@NotNull TableType table) throws SQLException {
        // Selects the whole table, with strings[283] and the unsigned text of byte -1 added
        // through appendFlag.
        return QueryHelper.execute(prepare(TextValue.of(TextValue.appendFlag(TextValue.wrap(strings[282] + table), strings[283] + UnsignedByte.toUnsignedString((byte) -1)))));
    }

    /**
     * Inserts a record of the given name and length, tied to the punishment's table, scope and
     * time.
     */
    @Override
    public void saveRecord(@NotNull CharSequence name, long length, @NotNull Punishment punishment) {
        try {
            Database database = this;
            String scope = punishment.getScope();
            // The FlagStatement gets the punishment's scope and true.
            FlagStatement flagStatement = new FlagStatement(database.getPlugin(), scope, true);
            TableType table = punishment.getType().getTable();
            String insert = TextValue.appendUser(TextValue.wrap(strings[284] + table), strings[285]);
            CharSequence columns = strings[286];
            // both query parts must be non-empty
            for (CharSequence part : new CharSequence[]{insert, columns}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[287]);
                }
            }
            String query = TextValue.wrap(TextValue.expandPlaceholders(insert) + strings[288] + columns);
            // A group built around the body text follows the insert clause. Its time comes from
            // the bindNow below.
            query = TextValue.appendGroup(query, strings[289] + getPunishmentManager().getBodyText() + strings[290]);
            PreparedQuery statement = prepare(TextValue.of(TextValue.wrap(TextValue.expandPlaceholders(query) + flagStatement))).setLong(length);
            // name is bound in its String.valueOf form, after length.
            statement.setString(String.valueOf(name));
            // The length, name and time are bound first. bindNow then binds the current time, so
            // the flag statement binds its own values after it.
            PreparedQuery next = QueryHelper.bindNow(statement.setLong(punishment.getTime()));
            ((QueryFragment) flagStatement).visit(next);
            QueryHelper.execute(next);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

   /**
    * Marks a punishment removed in the database, matching by id, ip or uuid, and then updates the
    * object.
    */
   @Override
   public void recordRemoval(@Nullable String name, @Nullable String server, @NotNull CharSequence source, @NotNull Punishment punishment, boolean copyUuid) {
      try {
         // The variable named uuid holds the server argument cut to 128 characters, or null. It is
         // bound second and passed to setRemoved.
         String uuid = server != null ? StringsKt.take(server, 128) : null;
         QueryFragment reason = new FlagStatement(this.getPlugin(), punishment.getScope(), true);
         // The ip-based lookup applies only when the punishment is an ip ban, has a non-null
         // ip, and that ip has no '#' character.
         boolean silent = punishment.isIpBan() && punishment.getIp() != null
               && !StringsKt.contains((CharSequence) punishment.getIp(), '#', false);
         Pair spec;
         // When copyUuid is set, the row is matched by punishment id, and the ip-ban and ip
         // checks are ignored.
         if (copyUuid) {
            // The id is bound as text through String.valueOf.
            spec = TuplesKt.to(strings[291], String.valueOf(punishment.getId()));
         } else {
            // Otherwise an ip ban with a usable ip matches on strings[292] with its ip, and every
            // other case matches on strings[293] with the uuid.
            spec = silent ? TuplesKt.to(strings[292], punishment.getIp()) : TuplesKt.to(strings[293], punishment.getUuid());
         }

         TableType table = punishment.getType().getTable();
         String insertSql = TextValue.appendUser(TextValue.wrap(strings[294] + table), (CharSequence) strings[295]);
         // The column name chosen in spec starts the WHERE clause.
         CharSequence whereClause = (CharSequence) ((String) spec.getFirst() + strings[296]);
         // every query part must be non-empty
         for (CharSequence part : new CharSequence[]{insertSql, whereClause}) {
            if (part.length() <= 0) {
               throw new IllegalArgumentException(strings[297]);
            }
         }

         String record = TextValue.wrap(TextValue.expandPlaceholders(insertSql) + strings[298] + whereClause);
         record = TextValue.appendGroup(record, (CharSequence) (strings[299] + this.getPunishmentManager().getBodyText() + strings[300]));
         String pragmaRestrict = TextValue.wrap(TextValue.expandPlaceholders(record) + reason);
         if (this.configManager.isDebugEnabled()) {
            // The debug output shows the expanded SQL, the reason and the spec pair.
            this.configManager.debug((Object) (TextValue.expandPlaceholders(pragmaRestrict) + ' ' + punishment.getReason() + ' ' + spec));
         }

         PreparedQuery pstmt = this.prepare(TextValue.of(pragmaRestrict));
         // Binds name, the truncated server, source and the match value, then the current time,
         // then the fragment's values.
         String[] values = new String[]{name, uuid, source.toString(), (String) spec.getSecond()};
         for (String value : values) {
            pstmt.setString(value);
         }

         PreparedQuery wrapped = QueryHelper.bindNow(pstmt);
         reason.visit(wrapped);
         QueryHelper.executeUpdate(wrapped);
         // The in-memory punishment is marked removed only after the update runs without throwing.
         punishment.setRemoved(uuid, name, source);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Marks the punishment with this id removed, storing the name, server and reason.
    */
   @Override
   public void recordRemoval(@Nullable String name, @Nullable String server, @NotNull CharSequence source, @NotNull Punishment punishment) {
      try {
         TableType table = punishment.getType().getTable();
         String updateSql = TextValue.appendUser(TextValue.wrap(strings[301] + table), strings[302]);
         CharSequence whereClause = strings[303];
         // every query part must be non-empty
         for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
            if (part.length() <= 0) {
               throw new IllegalArgumentException(strings[304]);
            }
         }

         String query = TextValue.wrap(TextValue.expandPlaceholders(updateSql) + strings[305] + whereClause);
         if (this.configManager.isDebugEnabled()) {
            this.configManager.debug(TextValue.of(query).toString() + (strings[306] + punishment.getId()));
         }

         PreparedQuery pstmt = this.prepare(TextValue.of(query));
         // Binds name, the server cut to 128 characters, the reason, and then the punishment id.
         pstmt.setString(name);
         pstmt.setString(server != null ? StringsKt.take(server, 128) : null);
         // A blank source is stored as null.
         CharSequence reason = StringsKt.isBlank(source) ? null : source;
         pstmt.setString(reason != null ? reason.toString() : null);
         QueryHelper.executeUpdate(pstmt.setLong(punishment.getId()));
         // The object receives the server uncut, while the database received the truncated value.
         punishment.setRemoved(server, name, source);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Deletes a player's rows in every punishment table using timeStamp, then queues updates on the
    * non-KICKS tables.
    */
   @Override
   public long deleteOlderThan(@NotNull String playerName, long timeStamp) {
      try {
         List<TableType> enabledTables = new ArrayList<>();
         for (TableType table : TableType.all()) {
            if (table.isPunishmentTable()) {
               enabledTables.add(table);
            }
         }

         int deleted = 0;
         for (TableType table : enabledTables) {
            String deleteSql = TextValue.wrap(strings[307] + table);
            CharSequence whereClause = strings[308];
            // every query part must be non-empty
            for (CharSequence part : new CharSequence[]{deleteSql, whereClause}) {
               if (part.length() <= 0) {
                  throw new IllegalArgumentException(strings[309]);
               }
            }

            PreparedQuery pstmt = this.prepare(TextValue.of(TextValue.appendGroup(
                  TextValue.wrap(TextValue.expandPlaceholders(deleteSql) + strings[310] + whereClause), strings[311])));
            // Each delete binds the player name and then timeStamp.
            pstmt.setString(playerName);
            // The counts from all punishment tables add up in an int.
            deleted += QueryHelper.executeUpdate(pstmt.setLong(timeStamp));
         }

         // Only the delete count is returned. The updates below are not counted.
         long removed = deleted;
         Function1 selectQuery = queryBuilder.identity(new StringBindFunction(playerName));
         // A positive timeStamp adds a Timestamp binder after the name. Zero or below binds the
         // name alone.
         if (timeStamp > 0L) {
            Timestamp timestamp = new Timestamp(timeStamp);
            selectQuery = queryBuilder.combineUnlessDefault(selectQuery, new TimestampBindFunction(timestamp));
         }

         List<TableType> expiringTables = new ArrayList<>();
         for (TableType table : TableType.all()) {
            // Kick tables are never touched by the expiry updates.
            if (table.isPunishmentTable() && table != TableType.KICKS) {
               expiringTables.add(table);
            }
         }

         for (TableType table : expiringTables) {
            String updateSql = TextValue.appendUser(TextValue.wrap(strings[312] + table), strings[313]);
            TextValue whereClause = TextValue.of(TextValue.wrap(strings[314]));
            // every query part must be non-empty
            for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
               if (part.length() <= 0) {
                  throw new IllegalArgumentException(strings[315]);
               }
            }

            String query = TextValue.appendGroup(TextValue.wrap(TextValue.expandPlaceholders(updateSql) + strings[316] + whereClause), strings[317]);
            if (timeStamp > 0L) {
               // The extra group strings[318] appears only when the Timestamp binder is present,
               // which keeps placeholders and binds in step.
               query = TextValue.appendGroup(query, strings[318]);
            }

            // The updates go through executeQueryAsync with the shared binder.
            QueryHelper.executeQueryAsync(this.prepare(TextValue.of(query)), selectQuery);
         }

         // With caching enabled, the cache reloads from this database afterwards.
         if (this.configManager.getConfig().isCacheEnabled()) {
            this.punishmentCache.loadFromDatabase(this);
         }

         return removed;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the HISTORY rows for a player name as an open ResultSet.
    */
   @Override
   public ResultSet queryHistory(@NotNull String playerName) {
      try {
         // Only the HISTORY table is queried. Other table types are not included in the history.
         TableType table = TableType.HISTORY;
         String selectSql = TextValue.appendFlag(TextValue.wrap(strings[319] + table), strings[320]);
         CharSequence whereClause = strings[321];
         // every query part must be non-empty
         for (CharSequence part : new CharSequence[]{selectSql, whereClause}) {
            if (part.length() <= 0) {
               throw new IllegalArgumentException(strings[322]);
            }
         }

         PreparedQuery pstmt = this.prepare(TextValue.of(TextValue.appendGroup(
               TextValue.wrap(TextValue.expandPlaceholders(selectSql) + strings[323] + whereClause),
               TextValue.of(TextValue.wrap(strings[324])))));
         // The player name is the only bound value. The open ResultSet goes back to the caller.
         pstmt.setString(playerName);
         return QueryHelper.executeQuery(pstmt);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Runs the periodic expiry updates in one batch, throttled by the last-used time.
    */
   @Override
   public void cleanup(boolean force) {
      try {
         try {
            // With cleanup disabled it is skipped entirely, even when forced.
            if (this.configManager.getConfig().getDisableCleanup()) {
               return;
            }

            // The throttle uses the BanDatabase's current time.
            long time = BanDatabase.currentTimeDefault(this.getBanDatabase(), false, 1, null);
            // runs at most every 20 hours unless forced
            if (time - this.getBanDatabase().getLastUsedMillis() <= 72000000 && !force) {
               return;
            }

            EventBus bus = (EventBus) this.plugin.getPluginByClass(EventBus.class);
            // lastUsedMillis is updated before the batch runs, so a failed batch still delays the
            // next unforced run.
            this.getBanDatabase().setLastUsedMillis(time);
            // A CLEANUP notification is published on the EventBus before any update.
            EventBus.publish$default(bus, NotificationType.CLEANUP, this, null, 0L, 12, null);
            Statement statement = this.connection.createStatement();
            Throwable primary = null;
            try {
               // KICKS tables are left out of both update passes.
               List<TableType> expiringTables = new ArrayList<>();
               for (TableType table : TableType.all()) {
                  if (table.isPunishmentTable() && table != TableType.KICKS) {
                     expiringTables.add(table);
                  }
               }

               for (TableType table : expiringTables) {
                  String updateSql = TextValue.appendUser(TextValue.wrap(strings[326] + table), strings[327]);
                  CharSequence whereClause = strings[328];
                  // every query part must be non-empty
                  for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
                     if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[329]);
                     }
                  }

                  TextValue expired = TextValue.of(TextValue.appendGroup(TextValue.appendGroup(
                        TextValue.wrap(TextValue.expandPlaceholders(updateSql) + strings[330] + whereClause), strings[331]),
                        strings[332] + time));
                  // Each statement carries the time as literal text, so the batch needs no
                  // parameters.
                  statement.addBatch(expired.toString());
               }

               long batchLimit = this.configManager.getConfig().getBatchLimit();
               // A positive batch limit queues a second update per table, with the limit and the
               // time written into the text.
               if (batchLimit > 0L) {
                  List<TableType> limitedTables = new ArrayList<>();
                  for (TableType table : TableType.all()) {
                     if (table.isPunishmentTable() && table != TableType.KICKS) {
                        limitedTables.add(table);
                     }
                  }

                  for (TableType table : limitedTables) {
                     String updateSql = TextValue.appendUser(TextValue.wrap(strings[334] + table), strings[335]);
                     CharSequence whereClause = strings[336];
                     // every query part must be non-empty
                     for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
                        if (part.length() <= 0) {
                           throw new IllegalArgumentException(strings[337]);
                        }
                     }

                     TextValue expired = TextValue.of(TextValue.appendGroup(TextValue.appendGroup(
                           TextValue.wrap(TextValue.expandPlaceholders(updateSql) + strings[338] + whereClause), strings[339]),
                           strings[340] + batchLimit + strings[341] + time));
                     statement.addBatch(expired.toString());
                  }
               }

               BanDatabase database = this.getBanDatabase();
               // BanDatabase.batch runs the queued statements and returns one count per statement.
               int[] results = database.batch(statement);
               if (this.configManager.isDebug(100)) {
                  int total = 0;
                  for (int count : results) {
                     // Negative JDBC codes such as SUCCESS_NO_INFO and EXECUTE_FAILED count as 0
                     // in the logged total.
                     total += Math.max(count, 0);
                  }

                  if (total > 0) {
                     this.configManager.debug(strings[343] + total + strings[344] + time + ')');
                  }
               }
            } catch (Throwable failure) {
               primary = failure;
               throw failure;
            } finally {
               AutoCloseableKt.closeFinally(statement, primary);
            }
            return;
         } catch (SQLException exception) {
            // An SQLException whose message equals strings[345] exactly ends cleanup quietly. Any
            // other one is rethrown.
            if (Intrinsics.areEqual(exception.getMessage(), strings[345])) {
               return;
            }

            throw exception;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Renames tables that exist only under their locale-dependent name.
    */
   private final void updateSchema(Statement statement) throws SQLException {
      for (TableType table : TableType.all()) {
         // Each table name is formed twice: once with the default locale and once with no locale.
         String localeName = TableType.tableName(table, Locale.getDefault());
         String tableName = TableType.tableName(table, null);
         // A rename happens only when the two names differ, the plain-named table is missing and
         // the locale-named one exists.
         if (!Intrinsics.areEqual(localeName, tableName) && !this.tableExists(tableName) && this.tableExists(localeName)) {
            this.plugin.getLogger().info(strings[358] + localeName + strings[359] + tableName + '"');
            // The rename is logged first, then run as strings[360], the old name, strings[361] and
            // the new name.
            statement.execute(strings[360] + localeName + strings[361] + tableName);
         }
      }
   }

   public final TableStatementBuilder getInfo() {
      Config settings = this.configManager.getConfig();
      // The builder is keyed by Environment's signature of the storage type and the server uuid.
      return new TableStatementBuilder(Environment.INSTANCE.signature(settings.getStorageType(), settings.getServerUuid()));
   }

    /**
     * Builds the CREATE statement text for a table type from eighteen column fragments.
     */
    public final CharSequence buildSchemaSql(@NotNull TableType type, @NotNull TableStatementBuilder engine) {
        // removalColumns defaults to strings[362]. primaryKey defaults to strings[363], and LINKED
        // replaces it with strings[364], strings[366] and strings[365] joined.
        String removalColumns = strings[362];
        String primaryKey = strings[363];
        if (type == TableType.LINKED) {
            primaryKey = strings[364] + strings[366] + strings[365];
        }
        // KICKS keeps the default fragment from strings[362]. Every other type gets three
        // sized columns (36, 128 and 2048) plus a closing fragment.
        if (type != TableType.KICKS) {
            StringBuilder builder = new StringBuilder();
            String collation = engine.getSettings().getThird();
            // When the dialect supports the charset named by the first setting, the third setting
            // is inserted after each size. Otherwise the size is closed without it.
            builder.append(BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                    ? strings[367] + strings[369] + 36 + ')' + collation + strings[368]
                    : strings[367] + strings[370] + 36 + ')' + strings[368]).append(strings[371]);
            collation = engine.getSettings().getThird();
            builder.append(BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                    ? strings[372] + strings[374] + 128 + ')' + collation + strings[373]
                    : strings[372] + strings[375] + 128 + ')' + strings[373]).append(strings[376]);
            collation = engine.getSettings().getThird();
            builder.append(BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                    ? strings[377] + strings[379] + 2048 + ')' + collation + strings[378]
                    : strings[377] + strings[380] + 2048 + ')' + strings[378]).append(strings[381]);
            // The removal block ends with strings[382], strings[384] and strings[383].
            removalColumns = builder.append(strings[382] + strings[384] + strings[383]).toString();
        }
        // All eighteen slots are filled below in a fixed order, and that order is the column order
        // createTable receives.
        String[] columns = new String[18];

        String dialectName = engine.getSettings().getFirst();
        // The first column's form depends on whether the dialect name equals strings[386].
        if (dialectName.equals(strings[386])) {
            columns[0] = strings[385] + strings[387];
        } else {
            columns[0] = strings[385] + strings[388];
        }

        // Columns 1 to 5 use sizes 36, 45, 2048, 36 and 128, the same caps that insert applies.
        // Columns 1 and 2 put strings[390] and strings[395] where the others use the third
        // setting.
        columns[1] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[389] + strings[392] + 36 + ')' + strings[390] + strings[391]
                : strings[389] + strings[393] + 36 + ')' + strings[391];

        columns[2] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[394] + strings[397] + 45 + ')' + strings[395] + strings[396]
                : strings[394] + strings[398] + 45 + ')' + strings[396];

        String collation = engine.getSettings().getThird();
        columns[3] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[399] + strings[401] + 2048 + ')' + collation + strings[400]
                : strings[399] + strings[402] + 2048 + ')' + strings[400];

        collation = engine.getSettings().getThird();
        String suffix = strings[404] + strings[405];
        columns[4] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[403] + strings[406] + 36 + ')' + collation + suffix
                : strings[403] + strings[407] + 36 + ')' + suffix;

        collation = engine.getSettings().getThird();
        columns[5] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[408] + strings[410] + 128 + ')' + collation + strings[409]
                : strings[408] + strings[411] + 128 + ')' + strings[409];

        columns[6] = removalColumns;
        columns[7] = strings[412] + strings[413];
        columns[8] = strings[414] + strings[415];

        // id is strings[417] followed by the unsigned text of byte -1.
        String id = strings[417] + UnsignedByte.toUnsignedString((byte) -1);
        String name = engine.getSettings().getFirst();
        // Dialects named strings[418] or strings[419] use strings[420]. Others splice in the
        // fourth setting.
        if (name.equals(strings[418]) || name.equals(strings[419])) {
            columns[9] = strings[416] + strings[420] + id;
        } else {
            columns[9] = strings[416] + strings[421] + engine.getSettings().getFourth() + strings[422] + id;
        }

        collation = engine.getSettings().getThird();
        // Columns 10 and 11 are sized 32.
        columns[10] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[423] + strings[425] + 32 + ')' + collation + strings[424]
                : strings[423] + strings[426] + 32 + ')' + strings[424];

        collation = engine.getSettings().getThird();
        columns[11] = BanDatabase.dialect.supportsCharset(engine.getSettings().getFirst())
                ? strings[427] + strings[429] + 32 + ')' + collation + strings[428]
                : strings[427] + strings[430] + 32 + ')' + strings[428];

        columns[12] = strings[431] + strings[433] + strings[432];
        columns[13] = strings[434] + strings[436] + strings[435];
        columns[14] = strings[437] + strings[439] + strings[438];
        columns[15] = strings[440] + strings[442] + strings[441];
        columns[16] = primaryKey;
        columns[17] = strings[444] + strings[443] + ')';
        // createTable receives the type and all eighteen fragments.
        return TextValue.of(engine.createTable(type, columns));
    }

    /**
     * Runs the queued schema statements on a fresh Statement, which is closed afterwards.
     */
    private final void executeStatements(ReadOnlyValueList statements) throws SQLException {
        AutoCloseable closeable = (AutoCloseable) createStatement();
        Throwable failure = null;
        try {
            Statement st = (Statement) closeable;
            // In full-schema mode each statement runs on its own. Otherwise all statements go into
            // one batch, and any SQLException from executeBatch propagates to the caller.
            if (statements.isFullSchema()) {
                // Run one by one so that a failing statement does not stop the rest
                for (TextValue statement : (Iterable<TextValue>) statements.getItems()) {
                    String sql = statement.getValue();
                    try {
                        st.execute(TextValue.of(sql).toString());
                    } catch (SQLException ex) {
                        ConfigManager.logErrorDefault(statements.getConfig(), ex, 0, 2, null);
                    }
                }
            } else {
                for (CharSequence statement : (Iterable<CharSequence>) statements.getItems()) {
                    st.addBatch(statement.toString());
                }
                // An empty list skips executeBatch.
                if (!((Collection) statements.getItems()).isEmpty()) {
                    st.executeBatch();
                }
            }
        } catch (Throwable ex) {
            failure = ex;
            throw ex;
        } finally {
            AutoCloseableKt.closeFinally(closeable, failure);
        }
    }

    /**
     * Reads the stored schema version, renames and migrates tables, and then queues and runs
     * column upgrades.
     */
    public final void setupDatabase(@NotNull Database database, boolean fullSchema, @NotNull ConfigManager config, @NotNull TableStatementBuilder engine, boolean skipVersionCheck) {
        try {
            // ReadOnlyValueList collects the upgrade statements. fullSchema is passed in here and
            // later decides the mode of executeStatements.
            ReadOnlyValueList statements = new ReadOnlyValueList(plugin, database, fullSchema, null, 8, null);
            int dbVersion;
            // Skipping the check sets the version to 0, so every version-gated step below, for 680
            // or lower and below 871, applies.
            if (skipVersionCheck) {
                dbVersion = 0;
            } else {
                int parsedVersion;
                try {
                    // Read the stored schema version, falling back to the current one
                    ResultSet rs = QueryHelper.executeQuery(database.prepare(TextValue.of(TextValue.appendPort(TextValue.wrap(new StringBuilder()
                            .append(strings[543]).append((CharSequence) strings[542])
                            .append(strings[544]).append(TableType.CONFIG).toString()), (Number) Integer.valueOf(1)))));
                    String versionString;
                    // Column 1 of the first row holds the stored version. A failure reading it
                    // gives null.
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
                    rs.close();
                    if (versionString == null) {
                        // No stored value falls back to Defaults.getVersion().
                        versionString = Defaults.getVersion();
                    }
                    // parseInt throws NumberFormatException on non-numeric text. Only SQLException
                    // is caught here, so that exception reaches rethrow.
                    parsedVersion = Integer.parseInt(versionString);
                } catch (SQLException ex) {
                    ConfigManager.logErrorDefault(config, ex, 0, 2, null);
                    // A failed version query is logged and treated as version 0.
                    parsedVersion = 0;
                }
                dbVersion = parsedVersion;
            }

            if (config.isDebugEnabled()) {
                config.debug((Object) (strings[545] + dbVersion + strings[546] + Defaults.getVersion()));
            }

            AutoCloseable closeable = (AutoCloseable) createStatement();
            Throwable failure = null;
            try {
                Statement st = (Statement) closeable;
                // Locale-named tables are renamed first, so the checks below see the plain names.
                updateSchema(st);
                // driverMatches selects the probe mode of hasColumn.
                boolean driverMatches = Intrinsics.areEqual((Object) config.getConfig().getStorageType(), (Object) strings[547]);
                boolean legacyExists = database.hasTable(TableType.LEGACY);
                boolean migratedExists = database.hasTable(TableType.MIGRATED);
                boolean linkedExists = database.hasTable(TableType.LINKED);
                boolean legacyHasColumn = database.hasColumn(TableType.LEGACY, strings[548], driverMatches);
                boolean linkedHasColumn = database.hasColumn(TableType.LINKED, strings[549], driverMatches);

                // Migration runs only when MIGRATED is absent and LEGACY exists with column
                // strings[548], so once MIGRATED exists it does not run again.
                if (!migratedExists && legacyExists && legacyHasColumn) {
                    // Move the rows of the legacy table into the new tables
                    st.execute(buildSchemaSql(TableType.MIGRATED, engine).toString());
                    st.execute(buildSchemaSql(TableType.LINKED, engine).toString());

                    String selectTable = TextValue.wrap(strings[550] + TableType.LEGACY);
                    CharSequence selectClause = (CharSequence) strings[551];
                    for (CharSequence part : new CharSequence[]{(CharSequence) selectTable, selectClause}) {
                        if (!(part.length() > 0)) {
                            throw new IllegalArgumentException(strings[552].toString());
                        }
                    }
                    TextValue selectQuery = TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(selectTable))
                            .append(strings[553]).append(selectClause).toString()));
                    AutoCloseable rowsCloseable = (AutoCloseable) st.executeQuery(selectQuery.toString());
                    Throwable rowsFailure = null;
                    try {
                        ResultSet rows = (ResultSet) rowsCloseable;
                        if (rows != null && rows.next()) {
                            do {
                                // The entry type is looked up by ordinal from a column of the row.
                                // A value outside BanType.values() throws
                                // ArrayIndexOutOfBoundsException and aborts the whole setup. Rows
                                // are read and inserted one at a time.
                                database.insert(database.readPunishment(rows, BanType.values()[rows.getInt(strings[554])]));
                            } while (rows.next());
                        }
                    } catch (Throwable ex) {
                        rowsFailure = ex;
                        throw ex;
                    } finally {
                        AutoCloseableKt.closeFinally(rowsCloseable, rowsFailure);
                    }

                    String updateTable = TextValue.wrap(strings[555] + TableType.LEGACY);
                    CharSequence updateClause = (CharSequence) strings[556];
                    for (CharSequence part : new CharSequence[]{(CharSequence) updateTable, updateClause}) {
                        if (!(part.length() > 0)) {
                            throw new IllegalArgumentException(strings[557].toString());
                        }
                    }
                    TextValue updateQuery = TextValue.of(TextValue.wrap(new StringBuilder().append(TextValue.expandPlaceholders(updateTable))
                            .append(strings[558]).append(updateClause).toString()));
                    // After copying, strings[555] and strings[556] form an update that runs on
                    // LEGACY.
                    st.executeUpdate(updateQuery.toString());
                }

                // Storage type strings[559] skips every step after the migration.
                if (!Intrinsics.areEqual((Object) config.getConfig().getStorageType(), (Object) strings[559])) {
                    TableStatementBuilder data = getInfo();
                    if (legacyHasColumn) {
                        // When LEGACY has the column, a statement built with appendName runs on
                        // it.
                        TextValue sql = TextValue.of(TextValue.appendName(TextValue.wrap(strings[560] + TableType.LEGACY), (CharSequence) strings[561]));
                        st.execute(sql.toString());
                    }
                    // A LINKED table without column strings[549] has it added and then filled.
                    if (linkedExists && !linkedHasColumn) {
                        TextValue addSql = TextValue.of(TextValue.appendPassword(TextValue.wrap(strings[562] + TableType.LINKED), (CharSequence) strings[563]));
                        st.execute(addSql.toString());
                        TextValue fillSql = TextValue.of(TextValue.appendUser(TextValue.wrap(strings[564] + TableType.LINKED), (CharSequence) strings[565]));
                        st.executeUpdate(fillSql.toString());
                    }
                    // Column upgrades are queued only in full-schema mode or when LEGACY exists.
                    if (fullSchema || legacyExists) {
                        for (TableType table : TableType.values()) {
                            if (table.isPunishmentTable()) {
                                statements.setTable(table);
                                // KICKS tables get only the generator below, not the name
                                // and color ones.
                                if (table != TableType.KICKS) {
                                    statements.populate(new Pair(strings[566], NameLengthFunction.INSTANCE));
                                    statements.populate(new Pair(strings[567], NameCaseFunction.INSTANCE));
                                    statements.populate(new Pair(strings[568], NameSuffixFunction.INSTANCE));
                                    statements.populate(new Pair(strings[569], ColorPrefixFunction.INSTANCE));
                                }
                                // Every punishment table, KICKS included, queues the
                                // PlayerQueryFunction entry.
                                statements.populate(new Pair(strings[571], new PlayerQueryFunction(data)));
                            }
                            // This runs for every table except MESSAGES, not only punishment
                            // tables. It applies only when the driver supports collation and the
                            // stored version is 680 or lower.
                            if (table != TableType.MESSAGES && BanDatabase.dialect.supportsCharset(config.getConfig().getStorageType()) && dbVersion <= 680) {
                                // Example: a stored version of 680 queues this statement, and 681
                                // does not.
                                statements.getItems().add(TextValue.of(TextValue.appendSchema(TextValue.wrap(strings[574] + table), (CharSequence) data.getSettings().getThird())));
                            }
                        }
                        // Full-schema mode or a stored version below 871 queues the CONFIG column
                        // upgrade: version 870 qualifies and 871 does not.
                        if (fullSchema || dbVersion < 871) {
                            statements.setTable(TableType.CONFIG);
                            statements.populate(new Pair(strings[575], new ColumnUpgradeFunction(data)));
                        }
                        if (!((Collection) statements).isEmpty()) {
                            // The queued statements run between two log lines. When nothing is
                            // queued, nothing is logged.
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
                AutoCloseableKt.closeFinally(closeable, failure);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final PluginHost getPlugin() {
        return plugin;
    }

    public SqlDatabase(@NotNull PluginHost plugin, @NotNull Connection connection) {
        this.plugin = plugin;
        this.connection = connection;
        // The three services are looked up once by class, and the fields keep these references for
        // the life of the object.
        punishmentCache = (PunishmentCache) this.plugin.getPluginByClass(PunishmentCache.class);
        punishmentManager = (PunishmentManager) this.plugin.getPluginByClass(PunishmentManager.class);
        configManager = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
    }

    @Override
    public List findEntries(@NotNull HistoryEntry entry, @NotNull BanType type, @NotNull String history, boolean tag, int limit) {
        // Hands off to the helper with this object as the database.
        return PunishmentUtilsKt.findEntries(this, entry, type, history, tag, limit);
    }

    @Override
    public List listByRecord(@NotNull Punishment entry, int secs) {
        return PunishmentUtilsKt.listByRecord(this, entry, secs);
    }

    @Override
    public List listByEntry(@NotNull PlayerData record, @NotNull BanType type, boolean tag, int limit) {
        return PunishmentUtilsKt.listByEntry(this, record, type, tag, limit);
    }

    @Override
    public boolean isOpen() {
        return PunishmentUtilsKt.isOpen(this);
    }

    @Override
    public BanDatabase getBanDatabase() {
        // Resolved through the helper on every call. Many methods here call it more than once.
        return PunishmentUtilsKt.getBanDatabase(this);
    }

    @Override
    public List readEntries(@NotNull ResultSet set, @NotNull BanType type) throws SQLException {
        // Row mapping for lists goes through the helper, which receives this object.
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
    public CharSequence applyTemplate(@NotNull CharSequence text, @Nullable HistoryEntry entry, boolean escape) {
        return PunishmentUtilsKt.applyTemplate(this, text, entry, escape);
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
    public CharSequence applyRecordAndTarget(@NotNull CharSequence text, @Nullable Punishment record, @Nullable HistoryEntry entry, boolean tableNameMode) {
        return PunishmentUtilsKt.applyRecordAndTarget(this, text, record, entry, tableNameMode);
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

    public static final Function1 getDefaultBinder() {
        return defaultBinder;
    }

    public static final int getBatchSize() {
        return batchSize;
    }

    /**
     * A single batch size is shared by all instances.
     */
    public static final void setBatchSize(int batchSize) {
        SqlDatabase.batchSize = batchSize;
    }

    // Fills the string table used by the rest of the class.
    private static final void initStrings() {
        // Every entry is read by index elsewhere in the class, so adding or removing one shifts
        // every later index. New entries belong at the end.
        strings = new String[]{
                StringDecoder.decode("", 672750442),
                StringDecoder.decode("", -1509681750),
                StringDecoder.decode("", -1917636332),
                StringDecoder.decode("", -541502283),
                StringDecoder.decode("", 954504431),
                StringDecoder.decode("", -1195901223),
                StringDecoder.decode("", -268443373),
                StringDecoder.decode("", 881411361),
                StringDecoder.decode("", -1416274619),
                StringDecoder.decode("", -1587658741),
                StringDecoder.decode("", 1706437515),
                StringDecoder.decode("", -654027992),
                StringDecoder.decode("", -322446464),
                StringDecoder.decode("", 797325819),
                StringDecoder.decode("", -721110359),
                StringDecoder.decode("", 903343335),
                StringDecoder.decode("", 579181069),
                StringDecoder.decode("", 1487134538),
                StringDecoder.decode("", 668500752),
                StringDecoder.decode("", 1763007639),
                StringDecoder.decode("", 1581327974),
                StringDecoder.decode("", 91613561),
                StringDecoder.decode("", 1163542533),
                StringDecoder.decode("", 1017198344),
                StringDecoder.decode("", -945180535),
                StringDecoder.decode("", -1276501510),
                StringDecoder.decode("", 327647093),
                StringDecoder.decode("", 1754664842),
                StringDecoder.decode("", -575966925),
                StringDecoder.decode("", 1245307606),
                StringDecoder.decode("", 636412792),
                StringDecoder.decode("", 337844958),
                StringDecoder.decode("", -761606853),
                StringDecoder.decode("", 1226467893),
                StringDecoder.decode("", 149127302),
                StringDecoder.decode("", -2103838940),
                StringDecoder.decode("", -1593561771),
                StringDecoder.decode("", 745094212),
                StringDecoder.decode("", -1287295414),
                StringDecoder.decode("", 108857817),
                StringDecoder.decode("", -1376657024),
                StringDecoder.decode("", -445212153),
                StringDecoder.decode("", 713946757),
                StringDecoder.decode("", 1540173709),
                StringDecoder.decode("", -761075295),
                StringDecoder.decode("", 330942002),
                StringDecoder.decode("", -1574869180),
                StringDecoder.decode("", -1394463360),
                StringDecoder.decode("", -2026800918),
                StringDecoder.decode("", 1481414853),
                StringDecoder.decode("", 1049892900),
                StringDecoder.decode("", -1972508747),
                StringDecoder.decode("", -143470059),
                StringDecoder.decode("", 1519369245),
                StringDecoder.decode("", 80088510),
                StringDecoder.decode("", 594923421),
                StringDecoder.decode("", 579399463),
                StringDecoder.decode("", -1071413134),
                StringDecoder.decode("", 1840294344),
                StringDecoder.decode("", -1550752409),
                StringDecoder.decode("", -1607464687),
                StringDecoder.decode("", 2131916395),
                StringDecoder.decode("", -1336883263),
                StringDecoder.decode("", -1889531066),
                StringDecoder.decode("", 1174946916),
                StringDecoder.decode("", 1351679927),
                StringDecoder.decode("", 1078368774),
                StringDecoder.decode("", -97881120),
                StringDecoder.decode("", -121614048),
                StringDecoder.decode("", 418176100),
                StringDecoder.decode("", 614351999),
                StringDecoder.decode("", 580522943),
                StringDecoder.decode("", 186424703),
                StringDecoder.decode("", -1591455279),
                StringDecoder.decode("", 1371443401),
                StringDecoder.decode("", 1197230331),
                StringDecoder.decode("", -558911772),
                StringDecoder.decode("", -1388157446),
                StringDecoder.decode("", -1928619762),
                StringDecoder.decode("", -1241085503),
                StringDecoder.decode("", 1034294241),
                StringDecoder.decode("", 230625824),
                StringDecoder.decode("", -618172800),
                StringDecoder.decode("", 1017708684),
                StringDecoder.decode("", 897721497),
                StringDecoder.decode("", -251720417),
                StringDecoder.decode("", 239485484),
                StringDecoder.decode("", 449485418),
                StringDecoder.decode("", -2095236747),
                StringDecoder.decode("", 1301908925),
                StringDecoder.decode("", 697650574),
                StringDecoder.decode("", 778289485),
                StringDecoder.decode("", -61873906),
                StringDecoder.decode("", 379950262),
                StringDecoder.decode("", -463549999),
                StringDecoder.decode("", 703502068),
                StringDecoder.decode("", 1805415926),
                StringDecoder.decode("", 1433792307),
                StringDecoder.decode("", -662212792),
                StringDecoder.decode("", 574990907),
                StringDecoder.decode("", -1050697593),
                StringDecoder.decode("", 447852482),
                StringDecoder.decode("", 1732868827),
                StringDecoder.decode("", 1629285750),
                StringDecoder.decode("", -1805434168),
                StringDecoder.decode("", -1754655779),
                StringDecoder.decode("", 1857397385),
                StringDecoder.decode("", -682662872),
                StringDecoder.decode("", -10662125),
                StringDecoder.decode("", -636320297),
                StringDecoder.decode("", -666681992),
                StringDecoder.decode("", -1814182242),
                StringDecoder.decode("", 349919733),
                StringDecoder.decode("", -535379843),
                StringDecoder.decode("", -860028234),
                StringDecoder.decode("", 879714649),
                StringDecoder.decode("", 622480310),
                StringDecoder.decode("", 192220838),
                StringDecoder.decode("", -1343129717),
                StringDecoder.decode("", 358554654),
                StringDecoder.decode("", -301442746),
                StringDecoder.decode("", -1024199901),
                StringDecoder.decode("", 269202766),
                StringDecoder.decode("", 785794927),
                StringDecoder.decode("", 430602953),
                StringDecoder.decode("", -502310387),
                StringDecoder.decode("", 770266803),
                StringDecoder.decode("", -728111366),
                StringDecoder.decode("", 757618631),
                StringDecoder.decode("", -609168351),
                StringDecoder.decode("", 555392820),
                StringDecoder.decode("", 1917799112),
                StringDecoder.decode("", 1561221410),
                StringDecoder.decode("", 1208339911),
                StringDecoder.decode("", 1477396434),
                StringDecoder.decode("", 1818372497),
                StringDecoder.decode("", -602501416),
                StringDecoder.decode("", -130547282),
                StringDecoder.decode("", -1792921573),
                StringDecoder.decode("", 959712343),
                StringDecoder.decode("", 1899699276),
                StringDecoder.decode("", 540923149),
                StringDecoder.decode("", 1337124786),
                StringDecoder.decode("", -1994281671),
                StringDecoder.decode("", 1106664294),
                StringDecoder.decode("", -293486128),
                StringDecoder.decode("", -328460334),
                StringDecoder.decode("", 1789158545),
                StringDecoder.decode("", 1329720877),
                StringDecoder.decode("", -204998570),
                StringDecoder.decode("", 2126348055),
                StringDecoder.decode("", 280430859),
                StringDecoder.decode("", -55819401),
                StringDecoder.decode("", -965748184),
                StringDecoder.decode("", 737017269),
                StringDecoder.decode("", 1869950544),
                StringDecoder.decode("", -1994495054),
                StringDecoder.decode("", -1583555777),
                StringDecoder.decode("", 1669450814),
                StringDecoder.decode("", -853519376),
                StringDecoder.decode("", 358523381),
                StringDecoder.decode("", 1753203976),
                StringDecoder.decode("", -1514049796),
                StringDecoder.decode("", -376751048),
                StringDecoder.decode("", -1162623477),
                StringDecoder.decode("", 475913441),
                StringDecoder.decode("", 1725520651),
                StringDecoder.decode("", -836537317),
                StringDecoder.decode("", -1623673587),
                StringDecoder.decode("", 303629483),
                StringDecoder.decode("", 1556577497),
                StringDecoder.decode("", -89412323),
                StringDecoder.decode("", 627861243),
                StringDecoder.decode("", -1897773782),
                StringDecoder.decode("", -997010831),
                StringDecoder.decode("", -1229439450),
                StringDecoder.decode("", -265018808),
                StringDecoder.decode("", -1145717464),
                StringDecoder.decode("", -2074557706),
                StringDecoder.decode("", -1062906321),
                StringDecoder.decode("", -1995992881),
                StringDecoder.decode("", -187045823),
                StringDecoder.decode("", 2105560172),
                StringDecoder.decode("", 2067623302),
                StringDecoder.decode("", 1104107302),
                StringDecoder.decode("", -1470198675),
                StringDecoder.decode("", 2037980358),
                StringDecoder.decode("", -1527253467),
                StringDecoder.decode("", 421283497),
                StringDecoder.decode("", 999607418),
                StringDecoder.decode("", -761756711),
                StringDecoder.decode("", -951571389),
                StringDecoder.decode("", -1974139049),
                StringDecoder.decode("", -2025841571),
                StringDecoder.decode("", 1000280992),
                StringDecoder.decode("", 1932456874),
                StringDecoder.decode("", 277242149),
                StringDecoder.decode("", 1466462017),
                StringDecoder.decode("", 2447159),
                StringDecoder.decode("", 1566127604),
                StringDecoder.decode("", 1880196683),
                StringDecoder.decode("", -1402339440),
                StringDecoder.decode("", -1714720893),
                StringDecoder.decode("", -136008182),
                StringDecoder.decode("", -334463982),
                StringDecoder.decode("", -525521673),
                StringDecoder.decode("", 2090088334),
                StringDecoder.decode("", 871916902),
                StringDecoder.decode("", 438201228),
                StringDecoder.decode("", -2114657093),
                StringDecoder.decode("", 385996026),
                StringDecoder.decode("", -1400227379),
                StringDecoder.decode("", 975515103),
                StringDecoder.decode("", -295945250),
                StringDecoder.decode("", -334280383),
                StringDecoder.decode("", 1748057504),
                StringDecoder.decode("", -451691951),
                StringDecoder.decode("", 1626025253),
                StringDecoder.decode("", -891982545),
                StringDecoder.decode("", 1656284368),
                StringDecoder.decode("", -972220587),
                StringDecoder.decode("", 1341081297),
                StringDecoder.decode("", 500776103),
                StringDecoder.decode("", 1035389989),
                StringDecoder.decode("", 350327101),
                StringDecoder.decode("", 2088237540),
                StringDecoder.decode("", 554956320),
                StringDecoder.decode("", -1322738490),
                StringDecoder.decode("", 1689650570),
                StringDecoder.decode("", -1681048992),
                StringDecoder.decode("", -1158282861),
                StringDecoder.decode("", -989733544),
                StringDecoder.decode("", -824711642),
                StringDecoder.decode("", -736829887),
                StringDecoder.decode("", 1698990091),
                StringDecoder.decode("", 1237910990),
                StringDecoder.decode("", -755709718),
                StringDecoder.decode("", -1629856874),
                StringDecoder.decode("", -1252849148),
                StringDecoder.decode("", -654076905),
                StringDecoder.decode("", 1808702866),
                StringDecoder.decode("", 452853468),
                StringDecoder.decode("", 68112636),
                StringDecoder.decode("", 774926455),
                StringDecoder.decode("", 32317647),
                StringDecoder.decode("", -1712053489),
                StringDecoder.decode("", 1811766735),
                StringDecoder.decode("", -1262826480),
                StringDecoder.decode("", 640603248),
                StringDecoder.decode("", 579895515),
                StringDecoder.decode("", -480693032),
                StringDecoder.decode("", 1972683759),
                StringDecoder.decode("", -2050784633),
                StringDecoder.decode("", -1721974130),
                StringDecoder.decode("", -1962410964),
                StringDecoder.decode("", -1023356990),
                StringDecoder.decode("", -1838905756),
                StringDecoder.decode("", -1440298722),
                StringDecoder.decode("", 1112932351),
                StringDecoder.decode("", 1970675906),
                StringDecoder.decode("", -892887477),
                StringDecoder.decode("", 1346379111),
                StringDecoder.decode("", -264610814),
                StringDecoder.decode("", -1340649811),
                StringDecoder.decode("", -2017357358),
                StringDecoder.decode("", -1378170941),
                StringDecoder.decode("", 1661750328),
                StringDecoder.decode("", 1506454800),
                StringDecoder.decode("", -518344580),
                StringDecoder.decode("", -844330966),
                StringDecoder.decode("", -1289267236),
                StringDecoder.decode("", -893513395),
                StringDecoder.decode("", -1502850048),
                StringDecoder.decode("", 109711705),
                StringDecoder.decode("", 807749609),
                StringDecoder.decode("", 2047838186),
                StringDecoder.decode("", 292381521),
                StringDecoder.decode("", 340382690),
                StringDecoder.decode("", 1636805633),
                StringDecoder.decode("", -805789695),
                StringDecoder.decode("", 989868104),
                StringDecoder.decode("", 972222786),
                StringDecoder.decode("", 1007905919),
                StringDecoder.decode("", -1413576386),
                StringDecoder.decode("", -642120239),
                StringDecoder.decode("", 193793322),
                StringDecoder.decode("", -861763204),
                StringDecoder.decode("", 443093929),
                StringDecoder.decode("", 1604123675),
                StringDecoder.decode("", 164286487),
                StringDecoder.decode("", -1148812951),
                StringDecoder.decode("", 74749486),
                StringDecoder.decode("", -1476215655),
                StringDecoder.decode("", 441400358),
                StringDecoder.decode("", -275691747),
                StringDecoder.decode("", 933729196),
                StringDecoder.decode("", -590417864),
                StringDecoder.decode("", 1215142905),
                StringDecoder.decode("", -503575271),
                StringDecoder.decode("", -1176285849),
                StringDecoder.decode("", 884305962),
                StringDecoder.decode("", -1774590468),
                StringDecoder.decode("", -526029164),
                StringDecoder.decode("", 740974513),
                StringDecoder.decode("", -2044315745),
                StringDecoder.decode("", -594611536),
                StringDecoder.decode("", -1320941846),
                StringDecoder.decode("", 644228550),
                StringDecoder.decode("", 1350366734),
                StringDecoder.decode("", -1685352361),
                StringDecoder.decode("", 48164601),
                StringDecoder.decode("", 407359545),
                StringDecoder.decode("", 126174362),
                StringDecoder.decode("", -453345580),
                StringDecoder.decode("", -202186561),
                StringDecoder.decode("", -1484761547),
                StringDecoder.decode("", -1168800376),
                StringDecoder.decode("", 1483491881),
                StringDecoder.decode("", 333867473),
                StringDecoder.decode("", -522336181),
                StringDecoder.decode("", -1804585829),
                StringDecoder.decode("", -1312610411),
                StringDecoder.decode("", -1710054486),
                StringDecoder.decode("", -1150811481),
                StringDecoder.decode("", 454647104),
                StringDecoder.decode("", 663477762),
                StringDecoder.decode("", 1692148100),
                StringDecoder.decode("", 462656132),
                StringDecoder.decode("", -2122377883),
                StringDecoder.decode("", -1511309225),
                StringDecoder.decode("", 1649985401),
                StringDecoder.decode("", -1393899757),
                StringDecoder.decode("", 1558342199),
                StringDecoder.decode("", -2050457121),
                StringDecoder.decode("", 1214336088),
                StringDecoder.decode("", 2122870709),
                StringDecoder.decode("", 1718291053),
                StringDecoder.decode("", -1318121860),
                StringDecoder.decode("", 380946267),
                StringDecoder.decode("", -1993904624),
                StringDecoder.decode("", -960410005),
                StringDecoder.decode("", -570239021),
                StringDecoder.decode("", -108360476),
                StringDecoder.decode("", -1722761209),
                StringDecoder.decode("", 1530325200),
                StringDecoder.decode("", 395823269),
                StringDecoder.decode("", 218766838),
                StringDecoder.decode("", -691263650),
                StringDecoder.decode("", -109687661),
                StringDecoder.decode("", -470843390),
                StringDecoder.decode("", -2111342592),
                StringDecoder.decode("", 1868624567),
                StringDecoder.decode("", 1009354190),
                StringDecoder.decode("", -810988633),
                StringDecoder.decode("", 57396196),
                StringDecoder.decode("", -798606589),
                StringDecoder.decode("", -1750082585),
                StringDecoder.decode("", 1304866368),
                StringDecoder.decode("", -701472959),
                StringDecoder.decode("", 1013746780),
                StringDecoder.decode("", 983718201),
                StringDecoder.decode("", -862597406),
                StringDecoder.decode("", 343529013),
                StringDecoder.decode("", -158662059),
                StringDecoder.decode("", -1874571585),
                StringDecoder.decode("", -648734760),
                StringDecoder.decode("", -2131546585),
                StringDecoder.decode("", 177686517),
                StringDecoder.decode("", 1952865932),
                StringDecoder.decode("", -416101755),
                StringDecoder.decode("", -1097543334),
                StringDecoder.decode("", -1674282388),
                StringDecoder.decode("", -206208503),
                StringDecoder.decode("", 1096422628),
                StringDecoder.decode("", -93406375),
                StringDecoder.decode("", -879805635),
                StringDecoder.decode("", -378342394),
                StringDecoder.decode("", 866618861),
                StringDecoder.decode("", -2126697997),
                StringDecoder.decode("", 184689934),
                StringDecoder.decode("", 2107757728),
                StringDecoder.decode("", -1127723905),
                StringDecoder.decode("", -1460133061),
                StringDecoder.decode("", -810071073),
                StringDecoder.decode("", 67104567),
                StringDecoder.decode("", 882337739),
                StringDecoder.decode("", 1603086651),
                StringDecoder.decode("", 1830310804),
                StringDecoder.decode("", 84838218),
                StringDecoder.decode("", 1528435824),
                StringDecoder.decode("", -816072110),
                StringDecoder.decode("", -696873612),
                StringDecoder.decode("", -1566048799),
                StringDecoder.decode("", -981533300),
                StringDecoder.decode("", 1847037703),
                StringDecoder.decode("", -2108903792),
                StringDecoder.decode("", 315891139),
                StringDecoder.decode("", -1570822613),
                StringDecoder.decode("", 1321016051),
                StringDecoder.decode("", 1582807111),
                StringDecoder.decode("", -1192951751),
                StringDecoder.decode("", -1677853090),
                StringDecoder.decode("", 931933403),
                StringDecoder.decode("", 1376249719),
                StringDecoder.decode("", 1265886537),
                StringDecoder.decode("", -699182397),
                StringDecoder.decode("", -1963051060),
                StringDecoder.decode("", -988905071),
                StringDecoder.decode("", -1002159363),
                StringDecoder.decode("", 74838),
                StringDecoder.decode("", -428459067),
                StringDecoder.decode("", 871807766),
                StringDecoder.decode("", -1195560055),
                StringDecoder.decode("", -732987329),
                StringDecoder.decode("", -1956812130),
                StringDecoder.decode("", 1230641418),
                StringDecoder.decode("", 131621560),
                StringDecoder.decode("", 858263109),
                StringDecoder.decode("", -237706407),
                StringDecoder.decode("", -437278848),
                StringDecoder.decode("", 892041283),
                StringDecoder.decode("", 1516582010),
                StringDecoder.decode("", 1729989514),
                StringDecoder.decode("", 1405979086),
                StringDecoder.decode("", 367252855),
                StringDecoder.decode("", -626752464),
                StringDecoder.decode("", -1176340239),
                StringDecoder.decode("", -493923934),
                StringDecoder.decode("", -1296199774),
                StringDecoder.decode("", -943082777),
                StringDecoder.decode("", 1029471619),
                StringDecoder.decode("", -412436246),
                StringDecoder.decode("", 1210729015),
                StringDecoder.decode("", -1864779860),
                StringDecoder.decode("", 46930066),
                StringDecoder.decode("", -2049461220),
                StringDecoder.decode("", -1480690747),
                StringDecoder.decode("", 1325334401),
                StringDecoder.decode("", -1947974074),
                StringDecoder.decode("", -1195721372),
                StringDecoder.decode("", 135596382),
                StringDecoder.decode("", 305330572),
                StringDecoder.decode("", -2037491879),
                StringDecoder.decode("", 1641624973),
                StringDecoder.decode("", -2004967299),
                StringDecoder.decode("", -1193043961),
                StringDecoder.decode("", -487340983),
                StringDecoder.decode("", -1357301378),
                StringDecoder.decode("", 1432249995),
                StringDecoder.decode("", 26754636),
                StringDecoder.decode("", 28675493),
                StringDecoder.decode("", -1386598777),
                StringDecoder.decode("", -434946237),
                StringDecoder.decode("", 155164478),
                StringDecoder.decode("", 1931800945),
                StringDecoder.decode("", -1069198126),
                StringDecoder.decode("", 57802085),
                StringDecoder.decode("", 723545412),
                StringDecoder.decode("", 230917344),
                StringDecoder.decode("", -1659189402),
                StringDecoder.decode("", -1423683515),
                StringDecoder.decode("", 1344598416),
                StringDecoder.decode("", -2034024920),
                StringDecoder.decode("", -587928722),
                StringDecoder.decode("", 1913726863),
                StringDecoder.decode("", -1880940259),
                StringDecoder.decode("", 1574636470),
                StringDecoder.decode("", -1422968099),
                StringDecoder.decode("", 531214158),
                StringDecoder.decode("", -282266494),
                StringDecoder.decode("", -736031190),
                StringDecoder.decode("", -1186401829),
                StringDecoder.decode("", -888890084),
                StringDecoder.decode("", 886859880),
                StringDecoder.decode("", 2069035253),
                StringDecoder.decode("", -189255521),
                StringDecoder.decode("", -569791491),
                StringDecoder.decode("", -1744666524),
                StringDecoder.decode("", 970667575),
                StringDecoder.decode("", -1526455287),
                StringDecoder.decode("", 896788635),
                StringDecoder.decode("", -621533937),
                StringDecoder.decode("", -1785080962),
                StringDecoder.decode("", 426406697),
                StringDecoder.decode("", 447205015),
                StringDecoder.decode("", -1550404834),
                StringDecoder.decode("", -1196362280),
                StringDecoder.decode("", 1355931478),
                StringDecoder.decode("", -518763995),
                StringDecoder.decode("", -1187027341),
                StringDecoder.decode("", 1012830508),
                StringDecoder.decode("", -375281913),
                StringDecoder.decode("", 1564546026),
                StringDecoder.decode("", 808884213),
                StringDecoder.decode("", -985905490),
                StringDecoder.decode("", 539977671),
                StringDecoder.decode("", -623527720),
                StringDecoder.decode("", -893849847),
                StringDecoder.decode("", -1777911150),
                StringDecoder.decode("", 1743138616),
                StringDecoder.decode("", -1307815752),
                StringDecoder.decode("", 1109516260),
                StringDecoder.decode("", 784621679),
                StringDecoder.decode("", -219329725),
                StringDecoder.decode("", -813501986),
                StringDecoder.decode("", -520153817),
                StringDecoder.decode("", 732348096),
                StringDecoder.decode("", -2049623592),
                StringDecoder.decode("", 210652099),
                StringDecoder.decode("", 1855279767),
                StringDecoder.decode("", -276856151),
                StringDecoder.decode("", 1432010901),
                StringDecoder.decode("", 856327707),
                StringDecoder.decode("", 681429042),
                StringDecoder.decode("", 1994781692),
                StringDecoder.decode("", -1600238563),
                StringDecoder.decode("", 1028895579),
                StringDecoder.decode("", -84829119),
                StringDecoder.decode("", 1131779369),
                StringDecoder.decode("", 1988497629),
                StringDecoder.decode("", 921907859),
                StringDecoder.decode("", -380271023),
                StringDecoder.decode("", -446855565),
                StringDecoder.decode("", -2128575756),
                StringDecoder.decode("", -1731139293),
                StringDecoder.decode("", -190136680),
                StringDecoder.decode("", 843299665),
                StringDecoder.decode("", 1880268092),
                StringDecoder.decode("", -1468850931),
                StringDecoder.decode("", -1700890186),
                StringDecoder.decode("", -43823358),
                StringDecoder.decode("", 572691082),
                StringDecoder.decode("", -924901663),
                StringDecoder.decode("", -502481249),
                StringDecoder.decode("", -1403718015),
                StringDecoder.decode("", -1178935544),
                StringDecoder.decode("", -517461666),
                StringDecoder.decode("", 1612287091),
                StringDecoder.decode("", -172644586),
                StringDecoder.decode("", 1710978155),
                StringDecoder.decode("", -470573338),
                StringDecoder.decode("", 1625778877),
                StringDecoder.decode("", 501830704),
                StringDecoder.decode("", -277018187),
                StringDecoder.decode("", -1967127203),
                StringDecoder.decode("", 1199174913),
                StringDecoder.decode("", 1142667924),
                StringDecoder.decode("", 1239586254),
                StringDecoder.decode("", -613099835),
                StringDecoder.decode("", 2142079770),
                StringDecoder.decode("", -1109709183),
                StringDecoder.decode("", -1361887872),
                StringDecoder.decode("", 2143923209),
                StringDecoder.decode("", -922481169),
                StringDecoder.decode("", 1904187635),
                StringDecoder.decode("", 1550194804),
                StringDecoder.decode("", 786723789),
                StringDecoder.decode("", 1557432121),
                StringDecoder.decode("", 909496364),
                StringDecoder.decode("", 952002389),
                StringDecoder.decode("", 934441641),
                StringDecoder.decode("", 719076636),
                StringDecoder.decode("", -1422389579),
                StringDecoder.decode("", -971116363),
                StringDecoder.decode("", -1718535725),
                StringDecoder.decode("", 1414737477),
                StringDecoder.decode("", -703455316),
                StringDecoder.decode("", 574499142),
                StringDecoder.decode("", -529195769),
                StringDecoder.decode("", 288124486),
                StringDecoder.decode("", -2090603900),
                StringDecoder.decode("", 564284255),
                StringDecoder.decode("", 1499772725),
                StringDecoder.decode("", 1354854609),
                StringDecoder.decode("", 2088516707),
                StringDecoder.decode("", 309180133),
                StringDecoder.decode("", -1813546733),
                StringDecoder.decode("", -385251863)};
    }

    /**
     * T is inferred as an unchecked type at each call site and the cast is erased, so any
     * throwable, checked or not, leaves the caller without a throws clause. The method never
     * returns. Its RuntimeException return type lets callers write throw rethrow(t), so that
     * branch ends for flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
