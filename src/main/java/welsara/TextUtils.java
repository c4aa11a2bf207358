package welsara;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class TextUtils {
    private static String[] strings;

    static {
        initStrings();
    }

    private TextUtils() {
    }

    // The uuid an offline-mode server gives the name.
    @NotNull
    public static final String hash(@NotNull String name) {
        return UUID.nameUUIDFromBytes((strings[0] + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @NotNull
    public static final String format(@NotNull TextFormat style, @NotNull String text) {
        return style + text;
    }

    @NotNull
    public static final String combine(@NotNull CharSequence text, @NotNull CharSequence other) {
        return text.toString() + other;
    }

    @NotNull
    public static final String prefixWith(char prefix, @NotNull CharSequence text) {
        return prefix + text.toString();
    }

    // pairs holds key, value, key, value...
    @NotNull
    public static final String replace(@NotNull CharSequence text, @NotNull CharSequence[] pairs) {
        String result = text.toString();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            result = MessageBuilder.replace(result, pairs[i], pairs[i + 1]);
        }
        return result;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 667794003)};
    }
}
