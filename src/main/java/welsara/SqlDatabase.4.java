package welsara;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlDatabase implements Database2 {
    private final PunishmentCache config;
    private final PunishmentManager cache;
    private final ConfigManager logger;
    private final PluginHost plugin;
    private final Connection connection;
    protected static final int FLAG_DESC;
    protected static final int FLAG_ALT;
    protected static final int FLAG_EXTRA;
    private static int instanceCount;
    protected static final QueryBuilder defaultFormat;
    private static String[] strings;

    @Override
    public void purgeBefore(@Nullable String user, long before) {
        try {
            String normalized = PlayerUtils.INSTANCE.normalize(user);
            // The date condition is built once and reused for each table.
            String dateCondition = strings[229] + BanDatabase.currentTime(getDatabaseType(), false, 1, null) + strings[230];
            Collection<TableType> enabledTables = new ArrayList<>();
            // Only enabled tables are purged; disabled ones are never queried.
            for (TableType table : TableType.all()) {
                if (table.isEnabled()) {
                    enabledTables.add(table);
                }
            }
            for (TableType table : enabledTables) {
                String from = TextValue.of(strings[231] + table);
                CharSequence where = strings[232];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{from, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[233]);
                    }
                }
                String query = TextValue.append(TextValue.of(TextValue.raw(from) + strings[234] + where), strings[235]);
                // The UNFILTERED table gets no date condition; every other enabled table does.
                if (table != TableType.UNFILTERED) {
                    query = TextValue.append(query, dateCondition);
                }
                PreparedQuery statement = prepare(TextValue.build(query));
                // The name is bound before the cutoff, matching the order of the placeholders.
                statement.bindName(normalized);
                QueryHelper.execute(statement.bindLong(before));
            }
        } catch (Throwable undeclared$) {
            // Any Throwable, including a checked SQLException, goes through rethrow$, so callers
            // see no declared exception.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int countRecords(@NotNull ListEntry entry, @Nullable String uuid, @Nullable String ip) {
        try {
            // A null uuid counts as no records, and no query is run.
            if (uuid == null) {
                return 0;
            }
            // IP matching needs an entry that matches by IP and a non-null ip that
            // TextUtils.contains does not report as holding '#'; otherwise only the uuid is used.
            boolean byIp = entry.matchesIp() && ip != null && !TextUtils.contains(ip, '#', false, 2, null);
            TableType table = entry.getType().getTable();
            ParamBinder binder = defaultFormat.empty();
            CharSequence columns = strings[236];
            String select = TextValue.of(strings[237] + columns + strings[238] + table);
            String query;
            ParamBinder params;
            if (byIp) {
                CharSequence where = strings[239];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[240]);
                    }
                }
                query = TextValue.append(TextValue.of(TextValue.raw(select) + strings[241] + where), strings[242]);
                params = defaultFormat.combine(binder, new EntryTwoValueBinder(uuid, ip, entry));
            } else {
                CharSequence where = strings[243];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[244]);
                    }
                }
                query = TextValue.append(TextValue.of(TextValue.raw(select) + strings[245] + where), strings[246]);
                params = defaultFormat.combine(binder, new EntryValueBinder(uuid, entry));
            }
            // Clauses and binders are appended in the same order (base condition, then scope, then
            // since) because placeholders are filled by position.
            if (entry.getType() == PunishmentType.SCOPED) {
                query = TextValue.append(query, strings[247] + getTableNames().getBodyText() + strings[248]);
                params = defaultFormat.combine(params, EntryScopeBinder.INSTANCE);
            }
            if (entry.getDuration() > 0L) {
                // The since value is the current time minus the duration. A time of 10,000 and a
                // duration of 3,000 give 7,000. Only a positive duration adds this filter; zero or
                // less counts all history.
                long since = BanDatabase.currentTime(getDatabaseType(), false, 1, null) - entry.getDuration();
                query = TextValue.append(query, strings[249]);
                params = defaultFormat.combine(params, new EntrySinceBinder(since));
            }
            ResultSet set = QueryHelper.executeQuery(prepare(TextValue.build(query)), params);
            // A result with no row counts as 0.
            Integer count = set.next() ? Integer.valueOf(set.getInt(1)) : null;
            return count != null ? count.intValue() : 0;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Pair sumAmounts(@Nullable String uuid, @Nullable String ip, @NotNull PlayerHistory history, @NotNull ListEntry entry) {
        try {
            if (uuid == null) {
                // A null uuid returns zero for both values without querying.
                return Pairs.of(0.0, 0.0);
            }
            boolean byIp = entry.matchesIp() && ip != null && !TextUtils.contains(ip, '#', false, 2, null);
            TableType table = history.getType().getTable();
            CharSequence columns = strings[250];
            String select = TextValue.of(strings[251] + columns + strings[252] + table);
            ParamBinder binder = defaultFormat.empty();
            String query;
            ParamBinder params;
            if (byIp) {
                CharSequence where = strings[253];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[254]);
                    }
                }
                query = TextValue.of(TextValue.raw(select) + strings[255] + where);
                params = defaultFormat.combine(binder, new TwoValueBinder(uuid, ip));
            } else {
                CharSequence where = strings[256];
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, where}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[257]);
                    }
                }
                query = TextValue.of(TextValue.raw(select) + strings[258] + where);
                params = defaultFormat.combine(binder, new ValueBinder(uuid));
            }
            if (history.getType() == PunishmentType.SCOPED) {
                query = TextValue.append(query, strings[259] + getTableNames().getBodyText() + strings[260]);
                params = defaultFormat.combine(params, HistoryScopeBinder.INSTANCE);
            }
            if (history.getDuration() > 0L) {
                long since = BanDatabase.currentTime(getDatabaseType(), false, 1, null) - history.getDuration();
                query = TextValue.append(query, strings[261]);
                params = defaultFormat.combine(params, new HistorySinceBinder(since));
            }
            String conditions = strings[262];
            Map weights = history.getWeights();
            // Each weight adds one condition and one key binder, in the map's iteration order, so
            // the text and the bound keys stay aligned.
            for (Map.Entry weight : (Set<Map.Entry>) weights.entrySet()) {
                ListEntry key = (ListEntry) weight.getKey();
                conditions = conditions + strings[263];
                params = defaultFormat.combine(params, new EntryKeyBinder(key));
            }
            // drop the trailing separator of the last condition
            String trimmed = conditions.substring(0, conditions.length() - 4);
            ResultSet set = QueryHelper.executeQuery(prepare(TextValue.build(TextValue.append(query, '(' + trimmed + ')'))), params);
            double total = 0.0;
            while (true) {
                Integer id = set.next() ? Integer.valueOf(set.getInt(1)) : null;
                if (id == null) {
                    break;
                }
                int intValue = id;
                // The id is narrowed to a byte before lookup, so ids outside -128..127 wrap, for
                // example 200 becomes -56.
                byte key = ByteId.of((byte) intValue);
                ListEntry matched = (ListEntry) history.getEntriesById().get(ByteId.box(key));
                // An id with no entry in getEntriesById ends the loop, so any rows after it are
                // not added to the total.
                if (matched == null) {
                    break;
                }
                Object weight = history.getWeights().get(matched);
                // Every matched entry must have a weight in the map.
                Checks.checkNotNull(weight);
                float amount = ((Number) weight).floatValue();
                // The float weight is widened to double before it is added, so 0.5 and 1.5 sum to
                // 2.0.
                total += (double) amount;
                if (this.logger.isLoggable(10)) {
                    this.logger.info((Object) ('[' + history.getName() + strings[265] + Numbers.format(amount) + strings[266] + matched.getName() + strings[267] + Numbers.format(total)));
                }
                if (this.logger.isDebugEnabled()) {
                    MessageStyle style = MessageStyles.DEFAULT;
                    String message = strings[268] + amount;
                    String[] lines;
                    // A hash match alone is not enough; equals confirms it, and any mismatch falls
                    // through to the default line.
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
                    this.logger.debug(new DebugMessage(this.logger, Arrays.copyOf(lines, lines.length)));
                }
            }
            // The second value adds the weight of the entry being checked to the existing total; a
            // total of 2.0 and a weight of 1.5 give (2.0, 3.5). That entry must have a weight, or
            // checkNotNull fails.
            Object weight = history.getWeights().get(entry);
            Checks.checkNotNull(weight);
            double withEntry = total + ((Number) weight).floatValue();
            return Pairs.of(total, withEntry);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ResultSet selectByScope(@NotNull TableType table, @NotNull String scope, int mode) {
        try {
            Database2 database = this;
            FlagStatement flagStatement = new FlagStatement(database.getPlugin(), scope, false);
            // Mode 1 returns the whole table, mode 2 filters by the flag statement, and any other
            // mode filters by scope unless the scope is matched by ScopeMatcher.ALL.
            if (mode == 1) {
                // A disabled table gives an empty result set instead of a query.
                if (!table.isEnabled()) {
                    return (ResultSet) EmptyResultSet.create();
                }
                return QueryHelper.execute(prepare(TextValue.build(TextValue.concat(TextValue.of(strings[272] + table), strings[273]))));
            }
            if (mode == 2) {
                if (!table.isEnabled()) {
                    return (ResultSet) EmptyResultSet.create();
                }
                String select = TextValue.of(strings[274] + table);
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, flagStatement}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[275]);
                    }
                }
                PreparedQuery statement = prepare(TextValue.build(TextValue.append(TextValue.of(new StringBuilder().append(TextValue.raw(select)).append(strings[276])
                        .append((CharSequence) flagStatement).toString()), strings[277])));
                ((QueryFragment) flagStatement).visit(statement);
                return QueryHelper.execute(statement);
            }
            ResultSet set;
            // A scope matched by ScopeMatcher.ALL reads the table with no flag condition.
            if (ScopeMatcher.ALL.matches(scope)) {
                set = QueryHelper.execute(prepare(TextValue.build(TextValue.of(strings[278] + table))));
            } else {
                String select = TextValue.of(strings[279] + table);
                // both query parts must be non-empty
                for (CharSequence part : new CharSequence[]{select, flagStatement}) {
                    if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[280]);
                    }
                }
                PreparedQuery statement = prepare(TextValue.build(TextValue.of(new StringBuilder().append(TextValue.raw(select)).append(strings[281])
                        .append((CharSequence) flagStatement).toString())));
                ((QueryFragment) flagStatement).visit(statement);
                set = QueryHelper.execute(statement);
            }
            return set;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ResultSet selectAll(@NotNull TableType table) throws SQLException {
        // Unlike selectByScope, this query runs without checking whether the table is enabled.
        return QueryHelper.execute(prepare(TextValue.build(TextValue.concat(TextValue.of(strings[282] + table), strings[283] + ByteId.asString((byte) -1)))));
    }

    @Override
    public void saveRecord(@NotNull CharSequence name, long length, @NotNull Punishment punishment) {
        try {
            Database2 database = this;
            String scope = punishment.getScope();
            FlagStatement flagStatement = new FlagStatement(database.getPlugin(), scope, true);
            TableType table = punishment.getType().getTable();
            String insert = TextValue.concat(TextValue.of(strings[284] + table), strings[285]);
            CharSequence columns = strings[286];
            // both query parts must be non-empty
            for (CharSequence part : new CharSequence[]{insert, columns}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[287]);
                }
            }
            String query = TextValue.of(TextValue.raw(insert) + strings[288] + columns);
            query = TextValue.append(query, strings[289] + getTableNames().getBodyText() + strings[290]);
            PreparedQuery statement = prepare(TextValue.build(TextValue.of(TextValue.raw(query) + flagStatement))).bindLong(length);
            statement.bindName(String.valueOf(name));
            // The length, name and time are bound first. nextParam then moves on so the flag
            // statement binds its own values after them.
            PreparedQuery next = QueryHelper.nextParam(statement.bindLong(punishment.getTime()));
            ((QueryFragment) flagStatement).visit(next);
            QueryHelper.execute(next);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
