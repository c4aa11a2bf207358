/*
 * Shared helpers for ban commands: resolving scopes, player names and stored records, checking
 * permissions, saving or removing punishments with their events and cache updates, kicking
 * matching online players, and enforcing time windows between punishments. Failed checks send a
 * message through BaseTask.messageSender and then throw UncheckedException. Each method ending in
 * $default takes a bit mask whose set bits replace some arguments with fixed or configured
 * defaults before it calls the full method. Most text comes from the strings table, which is
 * filled once when the class loads.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import welsara.api.PlayerProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandUtils {
    /**
     * Lookup table filled by initStrings from the static initializer. Methods index it by
     * position, so every index must stay aligned with its entry.
     */
    private static String[] strings;

    /**
     * Copies args into a new ArrayList so the resolver gets a list separate from the caller's
     * array. When the resolved value is null or empty, it formats defaultScope for this server and
     * player instead.
     */
    public static final String resolveScope(@NotNull BaseTask task, @NotNull PlayerData player, @NotNull String[] args, @NotNull String defaultScope) {
        ScopeResolver resolver = ScopeArgument.resolver;
        String serverName = task.getBanDatabase().getServerName();
        ScopeArgument scopeArgument = resolver.resolve(player, new ArrayList<>(Arrays.asList(args)), serverName, false);
        CharSequence value = scopeArgument.getValue();
        return (value == null || value.length() == 0) ? resolver.format(defaultScope, serverName, player) : scopeArgument.getValue();
    }

    /**
     * Mask bit 4 swaps defaultScope for the configured default-reason value; no other bit is
     * checked.
     */
    public static String resolveScope$default(BaseTask task, PlayerData player, String[] args, String defaultScope, int mask, Object marker) {
        if ((mask & 4) != 0) {
            defaultScope = task.getConfigManager().getConfig().getDefaultReason();
        }

        return resolveScope(task, player, args, defaultScope);
    }

    /**
     * Delivers only when the sender holder has a current sender; with none, the message is dropped
     * without error.
     */
    public static final void reply(@NotNull BaseTask task, @NotNull CharSequence message) {
        PlayerData sender = (PlayerData) BaseTask.messageSender.senderHolder().get();
        if (sender != null) {
            BaseTask.messageSender.sendMessage(sender, message);
        }
    }

    /**
     * With remove set, nothing is inserted: an update event fires, the record leaves the manager
     * cache, and the PunishmentCache entry is cleared only when clearUuidCache is true. Otherwise
     * the record is stored and announced. The same instance is returned in both cases.
     */
    public static final Punishment saveRecord(@NotNull Database database, @NotNull Punishment record, boolean remove, boolean clearUuidCache) throws IOException, SQLException {
        if (remove) {
            EventDispatcher.INSTANCE.dispatchEntryUpdate(database, database.getPlugin(), record);
            PunishmentCache cache = (PunishmentCache) database.getPlugin()
                    .getPluginByClass(PunishmentCache.class);
            PunishmentManager manager = (PunishmentManager) database.getPlugin()
                    .getPluginByClass(PunishmentManager.class);
            if (clearUuidCache) {
                cache.checkAndRemove(record);
            }

            manager.removeCachedEntry(record);
        } else {
            database.insert(record);
            // The id read back from the database must be set before the dispatch below, so
            // listeners receive the record with its stored id.
            record.setId(database.lookupId(record));
            EventDispatcher.INSTANCE.dispatchEntry(database, database.getPlugin(), record);
        }

        return record;
    }

    /**
     * Bit 2 forces remove to false and bit 4 forces clearUuidCache to true. For example, mask 6
     * gives an insert with cache clearing, whatever booleans were passed.
     */
    public static Punishment saveRecord$default(Database database, Punishment record, boolean remove, boolean clearUuidCache, int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            remove = false;
        }

        if ((mask & 4) != 0) {
            clearUuidCache = true;
        }

        return saveRecord(database, record, remove, clearUuidCache);
    }

    /**
     * Without a type the message is published unchanged. With one, message, type and node (or
     * strings[0] when node is null) are joined with the strings[1] separator, and the -1 limit
     * means nothing is truncated.
     */
    public static final void publishNotification(@NotNull Database database, @NotNull NotificationType notificationType, @NotNull CharSequence message, @Nullable BanType type, @Nullable String node) {
        EventBus bus = (EventBus) database.getPlugin().getPluginByClass(EventBus.class);
        CharSequence text = message;
        if (type != null) {
            String suffix = node;
            if (suffix == null) {
                suffix = strings[0];
            }

            CharSequence[] parts = new CharSequence[]{message, type.toString(), suffix};
            text = ArraysKt.joinToString(parts, strings[1], "", "", -1, "...", null);
        }

        // Mask 8 lets the bus supply its own default for the 0L argument instead of the value
        // passed.
        EventBus.publish$default(bus, notificationType, database, text, 0L, 8, null);
    }

    /**
     * Bit 4 clears type and bit 8 clears node, so mask 12 publishes the bare message.
     */
    public static void publishNotification$default(Database database, NotificationType notificationType, CharSequence message, BanType type, String node, int mask, Object marker) {
        if ((mask & 4) != 0) {
            type = null;
        }

        if ((mask & 8) != 0) {
            node = null;
        }

        publishNotification(database, notificationType, message, type, node);
    }

    public static final void kickMatchingPlayers(@NotNull Database database, @NotNull Punishment record, int level) {
        PunishmentManager manager = (PunishmentManager) database.getPlugin().getPluginByClass(PunishmentManager.class);
        ConfigManager configManager = (ConfigManager) database.getPlugin().getPluginByClass(ConfigManager.class);
        PlayerData[] players = database.getPlugin().getOnlinePlayers();
        // Returns at once when nobody is online, without looking up anything else.
        if (players.length == 0) {
            return;
        }

        // All matches are gathered over the whole player array before any kick is scheduled.
        List<PlayerData> matching = new ArrayList<>();
        for (PlayerData player : players) {
            if (database.matchesEntry(record, player)) {
                matching.add(player);
            }
        }

        for (PlayerData player : matching) {
            // Each kick message is built per player, since MessageBuilder receives both the player
            // and the level.
            manager.kickLater(player, MessageBuilder.build(database, record, player, level));
        }
    }

    /**
     * Bit 2 sets level to -1.
     */
    public static void kickMatchingPlayers$default(Database database, Punishment record, int level, int mask, Object marker) {
        if ((mask & 2) != 0) {
            level = -1;
        }

        kickMatchingPlayers(database, record, level);
    }

    /**
     * Copies every field of record except the target, which becomes uuid and targetIp. The ipBan
     * flag can only turn the IP flag on, never off. The copy is logged, saved, used to kick
     * matching players and added to the manager cache under name.
     */
    public static final Punishment cloneRecord(@NotNull Database database, @NotNull PlatformMessage message, @NotNull Punishment record, @Nullable String name, @Nullable String ip, @Nullable String uuid, @Nullable String targetIp, boolean ipBan) throws IOException, SQLException {
        PunishmentManager manager = (PunishmentManager) database.getPlugin().getPluginByClass(PunishmentManager.class);
        database.getPlugin().getLogger().info(strings[5] + message.getSender() + strings[6] + name + strings[7] + targetIp + ')');
        // Mask 16384 is bit 14, which marks the fifteenth argument, the 0L, as defaulted. The
        // stored id is set afterwards by saveRecord.
        Punishment punishment = new Punishment(record.getType(), uuid, targetIp, record.getReason(), record.getExecutorUuid(), record.getExecutorName(), record.getScope(), record.getOrigin(), record.getTime(), record.getUntil(), record.getTemplate(), record.isSilent(), record.isIpBan() || ipBan, record.isActive(), 0L, 16384, null);
        // Mask 6 makes this an insert with clearUuidCache true, overriding the two false values
        // passed.
        saveRecord$default(database, punishment, false, false, 6, null);
        // Mask 2 kicks with level -1, ignoring the 0 passed.
        kickMatchingPlayers$default(database, punishment, 0, 2, null);
        manager.addCachedEntry(database, punishment, name);
        return punishment;
    }

    /**
     * Bit 16 takes uuid from the message target, bit 32 copies ip into targetIp, and bit 64 clears
     * ipBan.
     */
    public static Punishment cloneRecord$default(Database database, PlatformMessage message, Punishment record, String name, String ip,
            String uuid, String targetIp, boolean ipBan, int mask, Object marker) throws IOException, SQLException {
        if ((mask & 16) != 0) {
            uuid = message.getTarget();
        }

        if ((mask & 32) != 0) {
            targetIp = ip;
        }

        if ((mask & 64) != 0) {
            ipBan = false;
        }

        return cloneRecord(database, message, record, name, ip, uuid, targetIp, ipBan);
    }

    /**
     * Builds the cooldown text from the template for player. It replaces the strings[8]
     * placeholder with the human-readable duration and strings[9] with whole seconds, then fills
     * in the fields of record. For a duration of 90500 the seconds value is 90, because the
     * integer division truncates.
     */
    public static final CharSequence formatCooldown(@NotNull Database database, @NotNull Punishment record, @Nullable HistoryEntry player, long duration) {
        return PunishmentUtilsKt.applyRecord(database, MessageBuilder.replace(TextUtils.replace(
                PunishmentUtilsKt.applyTemplate(database, Messages.cooldown, player, false, 2, null),
                new CharSequence[]{
                        strings[8],
                        DurationParser.format$default(DurationParser.INSTANCE, duration, false, 2, null)
                }), strings[9], Long.valueOf(duration / 1000)), record,
                false, 2, null);
    }

    /**
     * Rejects record while a related punishment is still inside its window. In order, it checks
     * the active punishment found by queryPunishment within end, then the stored punishment for
     * the same uuid, type and scope within end. Last, when count is positive, it checks an
     * inactive punishment whose executor is record's uuid, within count. start is used as the
     * current timestamp, and end and count as window lengths in milliseconds.
     */
    public static final void enforceLimit(@NotNull Database database, @NotNull Database queryDatabase, @NotNull Punishment record, long start, long end, long count, @Nullable HistoryEntry player, boolean checkHistory) throws SQLException {
        Punishment active = PunishmentUtilsKt.queryPunishment(queryDatabase, record.getUuid(), record.getIp(), record.getType(), record.getScope(), true, false, 32, null);
        if (active != null && active.isActive() && isWithinWindow(active, start, end)) {
            long overdue = computeOverdue(active, start, end);
            // The explicit throw after throwWrapped ensures execution never continues past a
            // failed check, even if throwWrapped returns.
            BaseTask.messageSender.throwWrapped(formatCooldown(database, active, player, overdue));
            throw new UncheckedException();
        }

        // The two history checks run only when checkHistory is true.
        if (checkHistory) {
            Punishment previous = queryDatabase.getPunishment(record.getUuid(), record.getType(), record.getScope());
            if (previous != null && previous.isActive() && isWithinWindow(previous, start, end)) {
                long overdue = computeOverdue(previous, start, end);
                BaseTask.messageSender.throwWrapped(formatCooldown(database, previous, player, overdue));
                throw new UncheckedException();
            }

            // The third check needs a previous punishment whose executor uuid equals record's
            // uuid, that is no longer active and that lies within count of start.
            if (count > 0L && Intrinsics.areEqual(previous != null ? previous.getExecutorUuid() : null, record.getUuid())
                    && !previous.isActive() && isWithinWindow(previous, start, count)) {
                long overdue = computeOverdue(previous, start, count);
                BaseTask.messageSender.throwWrapped(formatCooldown(database, previous, player, overdue));
                throw new UncheckedException();
            }
        }
    }

    /**
     * Bit 64 sets checkHistory to true.
     */
    public static void enforceLimit$default(Database database, Database queryDatabase, Punishment record, long start, long end,
            long count, HistoryEntry player, boolean checkHistory, int mask, Object marker) throws SQLException {
        if ((mask & 64) != 0) {
            checkHistory = true;
        }

        enforceLimit(database, queryDatabase, record, start, end, count, player, checkHistory);
    }

    /**
     * True when timestamp is strictly after the record time and at most duration later. With time
     * 10000 and duration 5000, timestamp 15000 is inside, while 15001 and 10000 are outside.
     */
    private static final boolean isWithinWindow(Punishment record, long timestamp, long duration) {
        return timestamp > record.getTime() && timestamp - record.getTime() <= duration;
    }

    /**
     * Gives the wait left until the window plus one extra second has passed. With time 10000,
     * timestamp 12000 and duration 5000: 12000 - 10000 - 6000 = -4000, so 4000 is returned. After
     * isWithinWindow has held, the raw value is always negative, and the absolute value turns it
     * into that remaining time.
     */
    private static final long computeOverdue(Punishment record, long timestamp, long duration) {
        long overdue = timestamp - record.getTime() - (duration + 1000L);
        return Math.abs(overdue);
    }

    /**
     * Only names classified as kind 0 go through the PlayerProvider lookup; every other kind is
     * returned unchanged.
     */
    public static final String resolveProvidedName(@NotNull BaseTask task, @NotNull String name) {
        String resolved;
        switch (PlayerUtils.INSTANCE.classify(name).getKind()) {
            case 0:
                resolved = PlayerProvider.get().provide(name);
                break;
            default:
                resolved = name;
                break;
        }

        return resolved;
    }

    /**
     * Numeric names are decoded with the configured IdCodec. A result of -1 counts as a failed
     * decode and keeps the original text; non-numeric names are also returned as given.
     */
    public static final String toPlayerId(@NotNull BaseTask task, @NotNull String name) {
        if (!PlayerUtils.INSTANCE.isNumeric(name)) {
            return name;
        } else {
            long id = ((IdCodec) task.getConfigManager().getIdCodec().getValue()).decode(name);
            return id == -1L ? name : String.valueOf(id);
        }
    }

    // An exact name match wins; otherwise the last prefix match found when names are case-insensitive.
    public static final PlayerData findPlayer(@NotNull BaseTask task, @NotNull String name) {
        // Kind 1 input is compared exactly against each online player's UUID string and yields
        // null when none matches; no name matching is tried.
        if (PlayerUtils.INSTANCE.classify(name).getKind() == 1) {
            for (PlayerData player : task.getPlugin().getOnlinePlayers()) {
                if (Intrinsics.areEqual(player.getUuidString(), name)) {
                    return player;
                }
            }

            return null;
        }

        String search = name;
        // In case-insensitive mode the search text is lowercased once here, and each player name
        // is lowercased for the prefix test below.
        boolean caseInsensitive = task.getConfigManager().getConfig().isCaseInsensitive();
        if (caseInsensitive) {
            search = search.toLowerCase(Locale.ENGLISH);
        }

        PlayerData partialMatch = null;
        for (PlayerData player : task.getPlugin().getOnlinePlayers()) {
            String playerName = player.getName();
            if (caseInsensitive) {
                if (StringsKt.startsWith(playerName.toLowerCase(Locale.ENGLISH), search, false)) {
                    partialMatch = player;
                }
            }

            // This comparison ignores case in both modes. In case-sensitive mode no prefix match
            // is recorded, so only a whole name can match.
            if (StringsKt.equals(playerName, search, true)) {
                return player;
            }
        }

        // Null when no player matched by name or prefix.
        return partialMatch;
    }

    /**
     * Sends the no-permission message and aborts the command when the sender lacks the node.
     */
    public static final void requirePermission(@NotNull BaseTask task, @NotNull String permission) {
        if (!task.getSender().hasPermission(permission)) {
            BaseTask.messageSender.throwWrapped(Messages.NO_PERMISSION);
            throw new UncheckedException();
        }
    }

    /**
     * One granted node is enough. An empty array leaves granted false and is rejected.
     */
    public static final void requireAnyPermission(@NotNull BaseTask task, @NotNull String[] permissions) {
        PlayerData sender = task.getSender();
        boolean granted = false;
        for (String node : Arrays.copyOf(permissions, permissions.length)) {
            if (sender.hasPermission(node)) {
                granted = true;
                break;
            }
        }

        if (!granted) {
            BaseTask.messageSender.throwWrapped(Messages.NO_PERMISSION);
            throw new UncheckedException();
        }
    }

    /**
     * The template permission is checked before the step permission, and each only when it is
     * non-null. With both null the call passes.
     */
    public static final void requireTemplatePermissions(@NotNull BaseTask task, @NotNull ListEntry template, @NotNull TemplateStep step) {
        String templatePermission = template.getDefinition().getPermission();
        String stepPermission = step.getPermission();
        if (templatePermission != null && !task.getSender().hasPermission(templatePermission)) {
            BaseTask.messageSender.throwWrapped(Messages.NO_PERMISSION);
            throw new UncheckedException();
        }

        if (stepPermission != null && !task.getSender().hasPermission(stepPermission)) {
            BaseTask.messageSender.throwWrapped(Messages.NO_PERMISSION);
            throw new UncheckedException();
        }
    }

    /**
     * A missing row becomes MissingRowException. That exception, and any other throwable from the
     * lookup, leaves through rethrow$ unchanged, whether checked or not.
     */
    private static final HistoryEntry loadRecord(Database database, String target) {
        try {
            HistoryEntry row = database.lookupPlayer(target);
            if (row != null) {
                return row;
            }
            throw new MissingRowException();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * When target contains ':', keeps only the text after the strings[15] delimiter;
     * substringAfter returns the whole key if that delimiter is absent. With the fallback on, a
     * row whose UUID has '4' at index 14 (the version digit in the standard 36-character form) is
     * reloaded by that UUID, unless the key was already a UUID.
     */
    public static final HistoryEntry findRecord(@NotNull Database database, @NotNull String target, boolean allowUuidFallback) {
        String key = target;
        if (StringsKt.contains(key, ':', false)) {
            key = StringsKt.substringAfter(key, strings[15], key);
        }

        HistoryEntry row = loadRecord(database, key);
        if (allowUuidFallback) {
            String uuid = row.getUuid();
            Character version;
            if (uuid != null && (version = StringsKt.getOrNull(uuid, 14)) != null && version.charValue() == '4'
                    && !PlayerUtils.isUuid(key)) {
                return loadRecord(database, row.getUuid());
            }
        }

        return row;
    }

    /**
     * Bit 2 turns allowUuidFallback on.
     */
    public static HistoryEntry findRecord$default(Database database, String target, boolean allowUuidFallback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            allowUuidFallback = true;
        }

        return findRecord(database, target, allowUuidFallback);
    }

    // Maps a command alias onto its base command, which is put in front of the arguments.
    public static final String[] rewriteArgs(@NotNull CommandCompleter completer, @NotNull String alias, @NotNull String[] args) {
        String name = alias;
        int length = args.length;
        // A name starting with strings[18] loses its first four characters and is marked as
        // stripped, so the chosen command later gets the strings[41] suffix.
        boolean stripped = StringsKt.startsWith(name, strings[18], false);
        if (stripped) {
            name = name.substring(4);
        }

        // A strings[20] prefix is cut off using the length of strings[21]. A namespaced name that
        // matches no known alias is returned untouched.
        boolean namespaced = StringsKt.startsWith(name, strings[20], false);
        if (namespaced) {
            name = name.substring(strings[21].length());
        }

        String command;
        resolve: {
            // Each case compares the hash first and then the exact name, since different strings
            // can share a hash. Several aliases lead to one command: strings[23], strings[27] and
            // strings[28] all give strings[34].
            switch (name.hashCode()) {
                case -1396405339:
                    if (name.equals(strings[23])) {
                        command = strings[34];
                        break resolve;
                    }
                    break;
                case -1182108736:
                    if (name.equals(strings[30])) {
                        command = strings[35];
                        break resolve;
                    }
                    break;
                case -1062781696:
                    if (name.equals(strings[29])) {
                        command = strings[35];
                        break resolve;
                    }
                    break;
                case -840405966:
                    if (name.equals(strings[32])) {
                        command = strings[37];
                        break resolve;
                    }
                    break;
                case -840127329:
                    if (name.equals(strings[26])) {
                        command = strings[39];
                        break resolve;
                    }
                    break;
                case 3363353:
                    if (name.equals(strings[31])) {
                        command = strings[36];
                        break resolve;
                    }
                    break;
                case 3641990:
                    if (name.equals(strings[24])) {
                        command = strings[38];
                        break resolve;
                    }
                    break;
                case 93503862:
                    if (name.equals(strings[28])) {
                        command = strings[34];
                        break resolve;
                    }
                    break;
                case 100403592:
                    if (name.equals(strings[27])) {
                        command = strings[34];
                        break resolve;
                    }
                    break;
                case 111426262:
                    if (name.equals(strings[25])) {
                        command = strings[33];
                        break resolve;
                    }
                    break;
                default:
                    break;
            }

            if (namespaced) {
                return args;
            }

            // Any other name that is not namespaced falls back to the strings[40] command.
            command = strings[40];
        }

        if (stripped) {
            command = command + strings[41];
        }

        // Shifts the arguments one place right into a new array one element longer, leaving slot 0
        // for the command. For args a, b the result is command, a, b.
        String[] rewritten = (String[]) ArraysKt.copyInto(args, new String[length + 1], 1, 0, args.length);
        rewritten[0] = command;
        // When the resolved command equals strings[42], the original array is returned with no
        // command added.
        if (Intrinsics.areEqual(command, strings[42])) {
            return args;
        }

        return rewritten;
    }

    /**
     * Runs once at class load. The methods above read entries only by index, so every entry must
     * keep its position.
     */
    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 817720867),
                StringDecoder.decode("", 102013962),
                StringDecoder.decode("", 1545543773),
                StringDecoder.decode("", -1396297019),
                StringDecoder.decode("", 865618270),
                StringDecoder.decode("", 1276911879),
                StringDecoder.decode("", 1147083500),
                StringDecoder.decode("", -730352862),
                StringDecoder.decode("", 1529059729),
                StringDecoder.decode("", 797265420),
                StringDecoder.decode("", -134843192),
                StringDecoder.decode("", -691402697),
                StringDecoder.decode("", 466990700),
                StringDecoder.decode("", -1190155365),
                StringDecoder.decode("", 2005099436),
                StringDecoder.decode("", -2132450579),
                StringDecoder.decode("", -1161979097),
                StringDecoder.decode("", -1667675328),
                StringDecoder.decode("", 840994708),
                StringDecoder.decode("", -1999894441),
                StringDecoder.decode("", -2059392862),
                StringDecoder.decode("", 42898892),
                StringDecoder.decode("", 419807065),
                StringDecoder.decode("", -832408196),
                StringDecoder.decode("", 1342659252),
                StringDecoder.decode("", 1857557437),
                StringDecoder.decode("", 482423669),
                StringDecoder.decode("", 394018156),
                StringDecoder.decode("", -81154515),
                StringDecoder.decode("", 1103660356),
                StringDecoder.decode("", 1380960485),
                StringDecoder.decode("", 1544246901),
                StringDecoder.decode("", 511049511),
                StringDecoder.decode("", 437721271),
                StringDecoder.decode("", -191349202),
                StringDecoder.decode("", -1357772524),
                StringDecoder.decode("", -1226649927),
                StringDecoder.decode("", 505396399),
                StringDecoder.decode("", 999642988),
                StringDecoder.decode("", -153820523),
                StringDecoder.decode("", -293175855),
                StringDecoder.decode("", -235441981),
                StringDecoder.decode("", -1113335313),
                StringDecoder.decode("", -2125716180)
        };
    }

    /**
     * Throws the given throwable as it is. The unchecked cast to T lets checked exceptions escape
     * without a throws clause, and the RuntimeException return type lets callers write throw
     * rethrow$(...) so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStrings();
    }
}
