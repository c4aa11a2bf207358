package welsara;

import java.util.Arrays;
import java.util.Date;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageBuilder {
    private static String[] strings;

    static {
        initStrings();
    }

    private MessageBuilder() {
    }

    @NotNull
    public static final String replace(@NotNull CharSequence text, @NotNull CharSequence key, @Nullable Object value) {
        String result = text.toString();
        if (key.length() == 0) {
            return result;
        }
        return result.replace(key, String.valueOf(value));
    }

    // the value is only computed when the text holds the key
    @NotNull
    public static final String replaceLazy(@NotNull CharSequence text, @NotNull CharSequence key, @NotNull Function0 value) {
        String result = text.toString();
        if (key.length() == 0 || !result.contains(key)) {
            return result;
        }
        return result.replace(key, String.valueOf(value.invoke()));
    }

    // proxies have no chat-meta provider: prefix and suffix stay empty
    @NotNull
    public static final Pair lookupPrefixSuffix(@NotNull Database database, @NotNull String player) {
        return TuplesKt.to("", "");
    }

    // the counts over all players
    @NotNull
    public static final String expand(@NotNull Database database, @NotNull CharSequence text) {
        String result = replaceLazy(text, strings[13], new ActiveBanCountSupplier(database));
        result = replaceLazy(result, strings[14], new BanCountSupplier(database));
        result = replaceLazy(result, strings[15], new ActiveMuteCountSupplier(database));
        result = replaceLazy(result, strings[16], new MuteCountSupplier(database));
        result = replaceLazy(result, strings[17], new WarningCountSupplier(database));
        return replaceLazy(result, strings[18], new KickCountSupplier(database));
    }

    @NotNull
    public static final String applyQuery(@NotNull Database database, @NotNull HistoryEntry query, @NotNull CharSequence text, boolean escape) {
        CharSequence result = database.replacePlaceholders(text, query.getName(), query.getUuid(), escape);
        result = replace(result, strings[0], orUnknown(query.getIp()));
        return replaceLazy(result, strings[2], new FormattedDateSupplier(database, query.getDate()));
    }

    @NotNull
    public static final String applyPlayer(@NotNull Database database, @NotNull PlayerData player, @NotNull CharSequence text, boolean escape) {
        Ref.ObjectRef server = new Ref.ObjectRef();
        server.element = player.getServerName();
        if (server.element == null) {
            server.element = database.getBanDatabase().getServerName();
        }
        String uuid = player.getUuidString();
        CharSequence result = database.replacePlaceholders(text, database.resolveName(player), uuid, escape);
        result = replace(replace(result, strings[0], orUnknown(player.getIp())), strings[1], server.element);
        result = replaceLazy(result, strings[3], new PlayerBanCountSupplier(database, uuid, server));
        result = replaceLazy(result, strings[4], new PlayerMuteCountSupplier(database, uuid, server));
        result = replaceLazy(result, strings[5], new PlayerKickCountSupplier(database, uuid, server));
        return replaceLazy(result, strings[6], new PlayerWarningCountSupplier(database, uuid, server));
    }

    public static String applyPlayer(Database database, PlayerData player, CharSequence text, boolean escape, int mask, Object marker) {
        if ((mask & 4) != 0) {
            escape = true;
        }

        return applyPlayer(database, player, text, escape);
    }

    // the details of a player who need not be online
    @NotNull
    public static final String applyDetails(@NotNull Database database, @Nullable String name, @Nullable String displayName, @Nullable String uuid, @Nullable String ip,
                                            @Nullable String server, @NotNull Date date, @NotNull CharSequence text, boolean escape) {
        CharSequence result = database.replacePlaceholders(text, displayName != null ? displayName : name, uuid != null ? uuid : name, escape);
        result = replace(replace(result, strings[0], orUnknown(ip)), strings[1], orUnknown(server));
        return replaceLazy(result, strings[2], new FormattedDateSupplier(database, date));
    }

    public static String applyDetails(Database database, String name, String displayName, String uuid, String ip, String server, Date date, CharSequence text,
                                      boolean escape, int mask, Object marker) {
        if ((mask & 128) != 0) {
            escape = true;
        }

        return applyDetails(database, name, displayName, uuid, ip, server, date, text, escape);
    }

    // now is the time the remaining duration is counted from
    @NotNull
    public static final String applyPunishment(@NotNull Database database, @NotNull Punishment punishment, @NotNull CharSequence text, long now, boolean escape) {
        PunishmentManager manager = (PunishmentManager) database.getPlugin().getPluginByClass(PunishmentManager.class);
        CharSequence reason = escape ? Messages.format(punishment.getReason(), true) : punishment.getReason();
        String result = replace(text, strings[7], reason);
        result = replace(result, strings[8], orUnknown(punishment.getExecutorName()));
        result = replace(result, strings[9], Long.valueOf(punishment.getId()));
        result = replace(result, strings[10], manager.formatTime(punishment.getTime(), true));
        result = replace(result, strings[11], manager.formatTime(punishment.isPermanent() ? -1L : punishment.getUntil(), true));
        return replace(result, strings[12], punishment.isPermanent() ? Messages.PERMANENT : DurationParser.INSTANCE.format(punishment.getUntil() - now, false));
    }

    public static String applyPunishment(Database database, Punishment punishment, CharSequence text, long now, boolean escape, int mask, Object marker) {
        if ((mask & 4) != 0) {
            now = BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null);
        }

        return applyPunishment(database, punishment, text, now, escape);
    }

    @NotNull
    public static final String format(@NotNull Database database, @NotNull Punishment punishment, @NotNull PlayerData player, @NotNull CharSequence text, long now) {
        return applyPlayer(database, player, applyPunishment(database, punishment, text, now, true), true);
    }

    public static String format(Database database, Punishment punishment, PlayerData player, CharSequence text, long now, int mask, Object marker) {
        if ((mask & 8) != 0) {
            now = BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null);
        }

        return format(database, punishment, player, text, now);
    }

    // the message a punished player is shown
    @NotNull
    public static final String build(@NotNull Database database, @NotNull Punishment punishment, @NotNull PlayerData player, int level) {
        return format(database, punishment, player, messageOf(database, punishment, level), 0L, 8, null);
    }

    @NotNull
    public static final String build(@NotNull Database database, @NotNull Punishment punishment, @NotNull String name, @Nullable String uuid, @Nullable String ip,
                                     @Nullable String server, int level) {
        CharSequence text = database.applyRecord(messageOf(database, punishment, level), punishment, true);
        return database.formatWithDate(text, name, name, uuid, ip, server).toString();
    }

    // the message of the punishment's template, else the default ban or IP-ban message
    private static CharSequence messageOf(Database database, Punishment punishment, int level) {
        CharSequence message = PunishmentMessages.forLevel(database, punishment, level, 0, 4, null);
        if (message != null) {
            return message;
        }
        return punishment.isIpBan() ? Messages.DEFAULT_IP_BAN_MESSAGE : Messages.DEFAULT_BAN_MESSAGE;
    }

    // breaks the text into lines of at most max characters, at a space where there is one
    @NotNull
    public static final String wrap(@NotNull CharSequence text, @NotNull CharSequence separator, int max) {
        String rest = text.toString();
        if (max <= 0) {
            return rest;
        }
        StringBuilder result = new StringBuilder();
        while (rest.length() > max) {
            int end = rest.lastIndexOf(' ', max);
            if (end <= 0) {
                end = max;
            }
            result.append(rest, 0, end).append(separator);
            rest = rest.substring(end).trim();
        }
        return result.append(rest).toString();
    }

    private static Object orUnknown(@Nullable String value) {
        return value != null ? value : Messages.UNKNOWN;
    }

    // the placeholder names belong to the missing message code, whose strings are hidden: unknown here, and empty at
    // run time as every hidden string is
    private static final void initStrings() {
        strings = new String[19];
        Arrays.fill(strings, "");
    }
}
