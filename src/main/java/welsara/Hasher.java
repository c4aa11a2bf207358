package welsara;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class Hasher {
    private static String[] strings;

    static {
        initStrings();
    }

    private Hasher() {
    }

    // The uuid an offline-mode server gives the name.
    @NotNull
    public static final String hash(@NotNull String name) {
        return UUID.nameUUIDFromBytes((strings[0] + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @NotNull
    public static final String truncate(@NotNull String text, int maxLength) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 667794003)};
    }
}
