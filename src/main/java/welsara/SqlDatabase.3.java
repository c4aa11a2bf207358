package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlDatabase implements BanManager {
    private final PunishmentCache config;
    private final PunishmentManager cache;
    private final ConfigManager logger;
    private final PluginHost plugin;
    private final Connection connection;
    protected static final int PAGE_SIZE;
    protected static final int FLAG_DESC;
    protected static final int batchSize;
    private static int instanceCount;
    protected static final QueryBuilder defaultFormat;
    private static String[] strings;

    @Override
    public boolean hasRecord(@NotNull String key, @NotNull BanType type) {
        // Every failure, including checked SQL errors, goes through rethrow, which is why this
        // method declares no checked exception.
        try {
            TableType table = TableType.RECORDS;
            CharSequence columns = (CharSequence) strings[150];
            String select = TextValue.clean(new StringBuilder().append(strings[151]).append(columns).append(strings[152]).append(table).toString());
            CharSequence where = (CharSequence) strings[153];
            // An empty select or where part would produce malformed SQL, so either one being empty
            // is rejected before the statement is built.
            for (CharSequence part : new CharSequence[]{(CharSequence) select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[154]);
                }
            }
            return QueryHelper.executeSingle(this.prepare(TextValue.of(TextValue.clean(new StringBuilder().append(TextValue.prefix(select)).append(strings[155]).append(where).toString())))
                    .bind(key)).next();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ResultSet insertRecord(@NotNull String key, int value) throws SQLException {
        TableType table = TableType.RECORDS;
        CharSequence columns = (CharSequence) strings[156];
        int commaCount = 0;
        for (int index = 0; index < columns.length(); index++) {
            if (columns.charAt(index) == ',') {
                commaCount++;
            }
        }
        // one placeholder per counted column, trailing separator removed
        String placeholders = strings[157];
        if (commaCount > 0) {
            // The capacity assumes about two characters per placeholder. It is only a size hint,
            // so a longer strings[158] still works.
            StringBuilder builder = new StringBuilder(commaCount * 2);
            Iterator iterator = ((Iterable) new IntSpan(0, commaCount)).iterator();
            while (iterator.hasNext()) {
                ((IntCursor) iterator).nextInt();
                builder.append(strings[158]);
            }
            // Only the last character is dropped, so this relies on strings[158] ending in a
            // one-character separator.
            placeholders = TextUtils.dropLast(builder.toString(), 1);
        }
        // Binding order is key, then value. It must match the column order in strings[156].
        return QueryHelper.execute(this.prepare(TextValue.of(TextValue.clean(new StringBuilder().append(strings[159]).append(table).append('(').append(columns)
                .append(strings[160]).append((CharSequence) placeholders).append(')').toString()))).bind(key).bindInt(value));
    }

    @Override
    public ResultSet queryRecord(@NotNull String key) {
        try {
            TableType table = TableType.RECORDS;
            String select = TextValue.clean(strings[161] + table);
            CharSequence where = (CharSequence) strings[162];
            for (CharSequence part : new CharSequence[]{(CharSequence) select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[163]);
                }
            }
            return QueryHelper.execute(this.prepare(TextValue.of(TextValue.clean(new StringBuilder().append(TextValue.prefix(select)).append(strings[164]).append(where).toString())))
                    .bind(key));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public List getHistory(@NotNull String player) throws SQLException {
        // A UUID argument is used directly. A name is first resolved through lookupPlayer, and an
        // unknown name gives an empty list.
        if (PlayerUtils.INSTANCE.isUuid(player)) {
            return BanManagerDefaults.listEntries(this, player, 0, 2, null);
        }
        Query entry = lookupPlayer(player);
        return entry != null ? BanManagerDefaults.listEntries(this, entry.getUuid(), 0, 2, null) : ListUtils.emptyList();
    }

    @Override
    public Query lookupPlayer(@Nullable String player) throws SQLException {
        if (player == null) {
            return null;
        }
        // This sentinel input short-circuits to a fixed entry before any parsing or query.
        if (Checks.areEqual((Object) player, (Object) strings[165])) {
            return new Query(strings[166], strings[167], strings[168], null, 8, null);
        }
        LookupKey lookup = PlayerUtils.INSTANCE.parseLookup(player);
        String column = lookup.getColumn();
        String condition = SqlDatabase.defaultFormat.columnFor(this, column);
        PlayerTracker tracker = (PlayerTracker) plugin.getService(PlayerTracker.class);
        // && binds tighter than ||. Mode 0 scans online players only when some are tracked, mode 1
        // always scans, and other modes go straight to the database.
        if (!((Collection) tracker.getPlayers()).isEmpty() && lookup.getMode() == 0 || lookup.getMode() == 1) {
            CachedPlayer match = null;
            for (Object candidate : (Iterable) tracker.getPlayers()) {
                CachedPlayer cached = (CachedPlayer) candidate;
                // A tracked player matches on either name or UUID, and the first match wins
                // without any database round trip.
                if (Checks.areEqual((Object) cached.getName(), (Object) player) || Checks.areEqual((Object) cached.getUuid(), (Object) player)) {
                    match = cached;
                    break;
                }
            }
            if (match != null) {
                return new Query(match.getName(), match.getUuid(), match.getAddress(), null, 8, null);
            }
        }
        PreparedQuery query = prepare((CharSequence) new StringBuilder().append(strings[169]).append(cache.getColumns()).append(strings[170]).append(TableType.HISTORY)
                .append(strings[171]).append(condition).append(strings[172]).toString());
        // This is the only bound parameter. The condition from columnFor must therefore contain
        // exactly one placeholder.
        query.bindOptional(lookup.getValue());
        ResultSet set = QueryHelper.execute(query);
        // Only the first row is used. No row yields null rather than an exception.
        return set.next() ? readPlayer(set, true, this.logger.getConfig().getStorageType()) : null;
    }

    @Override
    public List lookupPlayers(@Nullable String player, int limit) throws SQLException {
        if (player == null) {
            return ListUtils.emptyList();
        }
        if (Checks.areEqual((Object) player, (Object) strings[173])) {
            return ListUtils.listOf(new Query(strings[174], strings[175], strings[176], null, 8, null));
        }
        LookupKey lookup = PlayerUtils.INSTANCE.parseLookup(player);
        String column = lookup.getColumn();
        String condition = defaultFormat.columnFor(this, column);
        PreparedQuery query = prepare((CharSequence) new StringBuilder().append(strings[177]).append(cache.getColumns()).append(strings[178]).append(TableType.HISTORY)
                .append(strings[179]).append(condition).append(strings[180]).append(limit).toString());
        query.bindOptional(lookup.getValue());
        ResultSet set = QueryHelper.execute(query);
        ArrayList uuids = new ArrayList<>();
        ArrayList players = new ArrayList<>();
        while (set.next()) {
            Query entry = readPlayer(set, true, this.logger.getConfig().getStorageType());
            // Rows without a UUID are dropped, and repeated UUIDs keep only their first row, so
            // result order follows the query order.
            if (entry.getUuid() != null && !uuids.contains(entry.getUuid())) {
                ((Collection) uuids).add(entry.getUuid());
                ((Collection) players).add(entry);
            }
        }
        return (List) players;
    }

    @Override
    public long lookupId(@NotNull Punishment punishment) {
        try {
            TableType table = punishment.getType().getTable();
            CharSequence columns = (CharSequence) strings[181];
            String select = TextValue.clean(new StringBuilder().append(strings[182]).append(columns).append(strings[183]).append(table).toString());
            CharSequence where = (CharSequence) strings[184];
            for (CharSequence part : new CharSequence[]{(CharSequence) select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[185]);
                }
            }
            // The query returns at most one row. Parameters are bound UUID first, then address,
            // and that order must match the placeholders in the where parts.
            ResultSet set = QueryHelper.execute(this.prepare(TextValue.of(TextValue.limit(TextValue.orderBy(TextValue.and(TextValue.clean(new StringBuilder().append(TextValue.prefix(select)).append(strings[186])
                    .append(where).toString()), (CharSequence) strings[187]), (CharSequence) strings[188]),
                    (Number) Integer.valueOf(1)))).bindOptional(punishment.getUuid()).bindOptional(punishment.getAddress()));
            String column = strings[189];
            Long id = set.next() ? Long.valueOf(set.getLong(column)) : null;
            // 0 means no matching row.
            return id != null ? id.longValue() : 0L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean hasHistoryEntry(@Nullable String name, @Nullable String uuid, @NotNull String address) {
        try {
            // Input is checked before any SQL is prepared, so oversized values fail fast with
            // IllegalArgumentException.
            if (name != null && MathUtils.compare(name.length(), getLogger().getConfig().getInputLength()) > 0) {
                throw new IllegalArgumentException(strings[190] + name + strings[191] + UnsignedByte.format(getLogger().getConfig().getInputLength()));
            }
            // 36 is the length of a hyphenated UUID such as 8-4-4-4-12 hex digits plus four
            // hyphens.
            if (uuid != null && uuid.length() > 36) {
                throw new IllegalArgumentException(strings[192] + uuid + strings[193]);
            }
            TableType table = TableType.HISTORY;
            String select = TextValue.clean(strings[194] + table);
            CharSequence where = (CharSequence) strings[195];
            for (CharSequence part : new CharSequence[]{(CharSequence) select, where}) {
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[196]);
                }
            }
            PreparedQuery query = this.prepare(TextValue.of(TextValue.limit(TextValue.and(TextValue.and(TextValue.clean(new StringBuilder().append(TextValue.prefix(select)).append(strings[197]).append(where)
                    .toString()), (CharSequence) strings[198]), (CharSequence) strings[199]), (Number) Integer.valueOf(1))));
            String normalizedUuid = PlayerUtils.INSTANCE.normalizeUuid(uuid);
            // The bind order name, UUID, address must match the order of the three where parts.
            // Null values are passed through bindOptional.
            for (String parameter : new String[]{name, normalizedUuid, address}) {
                query.bindOptional(parameter);
            }
            return QueryHelper.execute(query).next();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void importTable(@Nullable Connection source, @NotNull TableType table, boolean legacy) throws IOException, SQLException {
        // A missing source connection makes the import a no-op.
        if (source == null) {
            return;
        }
        boolean punishments = table.isPunishmentTable();
        boolean history = table == TableType.HISTORY;
        // Legacy sources skip these tables entirely, and nothing is read from them.
        if (legacy) {
            if (table == TableType.SERVERS) {
                return;
            }
            if (table == TableType.CONFIG || table == TableType.SYNC) {
                return;
            }
        }
        String storageType = legacy ? strings[200] : strings[201];
        String selection = TableType.selectFrom(table, null, legacy, 1, null);
        // These nested try/finally blocks work like try-with-resources. The first failure is kept
        // as the primary error and passed to closeFinally, so a close failure does not hide it.
        AutoCloseable statementResource = (AutoCloseable) source.prepareStatement(strings[202] + selection);
        Throwable statementError = null;
        try {
            PreparedStatement statement = (PreparedStatement) statementResource;
            AutoCloseable resultResource = (AutoCloseable) statement.executeQuery();
            Throwable resultError = null;
            try {
                ResultSet set = (ResultSet) resultResource;
                if (punishments) {
                    while (set.next()) {
                        Punishment punishment = readPunishment(set, table.getBanType());
                        Punishment existing = BanManagerDefaults.findExisting(this, punishment, false, 2, null);
                        // A row is skipped when a matching punishment already exists and is either
                        // inactive or for the same UUID. An existing active entry for a different
                        // UUID still lets the row be inserted.
                        if (existing != null && (!existing.isActive() || Checks.areEqual((Object) existing.getUuid(), (Object) punishment.getUuid()))) {
                            continue;
                        }
                        try {
                            insert(punishment);
                        } catch (SQLException sqlException) {
                            plugin.getLogger().severe(strings[203] + punishment.getType() + strings[204] + sqlException.getMessage() + strings[205] + punishment);
                            if (this.logger.isDebugEnabled(1)) {
                                sqlException.printStackTrace();
                            }
                        }
                    }
                } else if (history) {
                    while (set.next()) {
                        // History rows are read without the punishment-specific fields, using the
                        // storage type chosen for legacy or current sources.
                        Query entry = readPlayer(set, false, storageType);
                        BanManagerDefaults.updateHistory(this, entry.getName(), entry.getIdentifier(), entry.getAddress(), false, false, 16, null);
                    }
                }
            } catch (Throwable thrown) {
                resultError = thrown;
                throw thrown;
            } finally {
                AutoCloseables.closeFinally(resultResource, resultError);
            }
        } catch (Throwable thrown) {
            statementError = thrown;
            throw thrown;
        } finally {
            AutoCloseables.closeFinally(statementResource, statementError);
        }
    }

    @Override
    public Punishment readPunishment(@NotNull ResultSet set, @NotNull BanType type) throws SQLException {
        BanType banType = type.normalize();
        String target = PlayerUtils.sanitize(set.getString(strings[206]));
        String address = set.getString(strings[207]);
        CharSequence reason = (CharSequence) set.getString(strings[208]);
        String actorId = set.getString(strings[209]);
        // A missing actor id falls back to a fixed default, so later code never sees null here.
        if (actorId == null) {
            actorId = strings[210];
        }
        String actorName = set.getString(strings[211]);
        String scope;
        // Older schemas may lack this column. The SQLException is swallowed and the field becomes
        // null. The same pattern is used for origin and the removal fields.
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
        // The stored int is narrowed to a byte. Values above 255 wrap, for example 300 becomes 44.
        byte level = UnsignedByte.create((byte) rawLevel);
        boolean silent = set.getBoolean(strings[217]);
        boolean ipBased = set.getBoolean(strings[218]);
        boolean active = set.getBoolean(strings[219]);
        Punishment punishment = new Punishment(banType, target, address, reason, actorId, actorName, scope, origin, createdAt, expiresAt, level, silent, ipBased, active, 0L, 16384, null);
        if (type == BanType.WARNING) {
            punishment.setWarned(set.getBoolean(strings[220]));
        }
        // Legacy result sets have no id column, so the id stays 0.
        if (!cache.isLegacy(set)) {
            punishment.setId(set.getLong(strings[221]));
        }
        // Kicks carry no removal data, so none of these columns are read for them.
        if (type != BanType.KICK) {
            Calendar calendar = Calendar.getInstance();
            Checks.checkNotNull(calendar, strings[222]);
            // The timestamp is read through a calendar in a fixed zone, then shifted by the
            // database type's offset. A null timestamp stores 0, meaning not removed.
            calendar.setTimeZone(TimeZone.getTimeZone(strings[223]));
            Timestamp timestamp = set.getTimestamp(strings[224]);
            if (timestamp != null) {
                calendar.setTime((Date) timestamp);
                punishment.setRemovedAt(calendar.getTimeInMillis() + getDatabaseType().getTimeOffset());
            } else {
                punishment.setRemovedAt(0L);
            }
            PlayerUtils utils = PlayerUtils.INSTANCE;
            String removedById;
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
     * Every statement is created on the single shared connection.
     */
    @Override
    public PreparedQuery prepare(@NotNull CharSequence sql) {
        try {
            PreparedStatement statement = connection.prepareStatement(sql.toString());
            if (statement != null) {
                CharSequence text = sql;
                // Only TextValue input carries a label. Plain strings are prepared without one.
                if (!(text instanceof TextValue)) {
                    text = null;
                }
                TextValue value = (TextValue) text;
                String label = value != null ? value.getLabel() : null;
                // The logging subclass is chosen only when the configured storage type equals
                // strings[228].
                return Checks.areEqual((Object) logger.getConfig().getStorageType(), (Object) strings[228]) ? (PreparedQuery) new LoggingQuery((BanManager) this, statement, label, null)
                        : new PreparedQuery((BanManager) this, statement, label, null);
            }
            // A null statement is turned into a NullPointerException, which rethrow then
            // propagates like any other failure.
            Errors.throwNpe();
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
