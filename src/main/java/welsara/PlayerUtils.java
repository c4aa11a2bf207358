package welsara;

import java.util.Locale;
import java.util.regex.Pattern;

import com.google.common.net.InetAddresses;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PlayerUtils {
    protected static final PlayerUtils INSTANCE = new PlayerUtils();
    private static final Pattern UUID_PATTERN = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    public static boolean isUuid(@Nullable String text) {
        return text != null && UUID_PATTERN.matcher(text).matches();
    }

    // a uuid without dashes gets them; the result is lower case
    @Nullable
    public static String normalizeUuid(@Nullable String uuid) {
        if (uuid == null) {
            return null;
        }
        String text = uuid.trim();
        if (text.length() == 32 && text.indexOf('-') < 0) {
            text = text.substring(0, 8) + '-' + text.substring(8, 12) + '-' + text.substring(12, 16) + '-' + text.substring(16, 20) + '-' + text.substring(20);
        }
        return text.toLowerCase(Locale.ROOT);
    }

    public static boolean isAddress(@NotNull String text) {
        return InetAddresses.isInetAddress(text);
    }

    public static boolean isNumeric(@NotNull String text) {
        if (text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    // 0 for a name, 1 for a uuid, 2 for an address (names never hold '.' or ':')
    @NotNull
    public final LookupKey classify(@NotNull String text) {
        String uuid = normalizeUuid(text);
        if (isUuid(uuid)) {
            return new LookupKey(1, uuid);
        }
        return new LookupKey(text.indexOf('.') >= 0 || text.indexOf(':') >= 0 ? 2 : 0, text);
    }

    private PlayerUtils() {
    }
}
