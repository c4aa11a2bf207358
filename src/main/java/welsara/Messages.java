package welsara;

import org.jetbrains.annotations.NotNull;

enum Messages implements CharSequence {
    ACTIVE_SUFFIX,
    ALREADY_RUNNING,
    ALT_PUNISHMENT_NOT_FOUND,
    ALT_PUNISHMENT_REMOVED,
    BROADCAST,
    BROADCAST_NO_REASON,
    CHAT_BROADCAST,
    CONNECTING,
    CUSTOM_KICK,
    CUSTOM_NOTICE,
    DATABASE_CLOSED,
    DATE_FORMAT,
    DEFAULT_BAN_MESSAGE,
    DEFAULT_IP_BAN_MESSAGE,
    DESCRIPTION,
    ERROR,
    EXEMPT,
    HISTORY_TITLE,
    IMPORT_STATUS,
    MARKED_ACTIVE_SUFFIX,
    NOT_ALLOWED_FOR_SENDER,
    NOT_FOUND,
    NO_DEFAULT_MESSAGE,
    NO_PERMISSION,
    NO_PUNISHMENT,
    NO_SCHEDULED_TASK,
    NO_SENDER_HOLDER,
    OFFLINE_NOT_ALLOWED,
    OFFLINE_QUEUED,
    PERMANENT,
    PERMISSION_MESSAGE,
    PUNISHMENT_INFO,
    PUNISHMENT_NOT_FOUND,
    PUNISHMENT_REMOVED,
    READ_ONLY_ERROR,
    TARGET_NOTIFIED,
    UNKNOWN,
    UNKNOWN_COMMAND,
    WARNING_COMMAND_FALLBACK,
    WARNING_COMMAND_MESSAGE,
    abortNotice,
    altTemplate,
    baseTemplate,
    commandDisabled,
    commandError,
    cooldown,
    durationUpdated,
    historyHeader,
    invalidNumber,
    listEntry,
    listHeader,
    lookupFailed,
    lookupTemplate,
    lookupUnavailable,
    missingArgument,
    noEntries,
    notAllowed,
    permanentReason,
    plainNotice,
    playerListEntry,
    playerListHeader,
    provider,
    searchConsoleOnly,
    searchEntry,
    searchHeader,
    searchNoResults,
    senderNotOnline,
    serverNotice,
    sessionKey,
    syncDuration,
    tableSummary,
    temporaryReason,
    unknownPlayer,
    uuidNotFound;

    private final String text = "";

    @NotNull
    public static String format(@NotNull CharSequence text, boolean translate) {
        char[] chars = text.toString().toCharArray();
        if (translate) {
            for (int i = 0; i < chars.length - 1; i++) {
                if (chars[i] == '&' && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                    chars[i] = '\u00a7';
                    chars[i + 1] = Character.toLowerCase(chars[i + 1]);
                }
            }
        }
        return new String(chars);
    }

    @NotNull
    public static CharSequence usage(@NotNull String syntax) {
        return missingArgument + syntax;
    }

    @NotNull
    public final String replace(@NotNull CharSequence key, @NotNull Object value) {
        return this.text.replace(key, String.valueOf(value));
    }

    @Override
    public int length() {
        return this.text.length();
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(index);
    }

    @NotNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }

    @NotNull
    @Override
    public String toString() {
        return this.text;
    }
}
