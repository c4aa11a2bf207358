/*
 * Static checks for keys and patterns. Each check throws IllegalArgumentException with a message
 * from a private decoded string table, and returns normally otherwise. normalize also rejects
 * empty input and returns a lower-case form.
 */
package welsara;

import kotlin.text.StringsKt;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class ValidationKt {

    public static final String normalize(@NotNull CharSequence pattern) {
        // The one-element array means the loop performs a single length check on pattern.
        CharSequence[] values = {pattern};
        for (CharSequence value : values) {
            // length() is never negative, so this rejects only an empty pattern.
            if (value.length() <= 0) {
                throw new IllegalArgumentException(strings[2]);
            }
        }
        // strings[3] is appended before lowering, so the suffix is lower-cased too. Locale.ROOT
        // keeps the result the same under any default locale, for example avoiding a dotless i
        // under a Turkish locale.
        return new StringBuilder().append(pattern).append(strings[3]).toString().toLowerCase(Locale.ROOT);
    }

    public static final void checkNoDelimiters(@NotNull CharSequence key) {
        // false makes each contains test case-sensitive; the key fails if it holds any one of
        // space, '=', '>', '<' or ','.
        boolean valid = !StringsKt.contains(key, ' ', false)
                && !StringsKt.contains(key, '=', false)
                && !StringsKt.contains(key, '>', false)
                && !StringsKt.contains(key, '<', false)
                && !StringsKt.contains(key, ',', false);
        if (!valid) {
            throw new IllegalArgumentException(strings[5]);
        }
    }

    public static final void checkNoSpaces(@NotNull CharSequence key) {
        // Narrower than checkNoDelimiters: only a space is refused.
        boolean found = StringsKt.contains(key, ' ', false);
        if (found) {
            throw new IllegalArgumentException(strings[7]);
        }
    }

    public static final void checkNoEquals(@NotNull CharSequence key) {
        // Only '=' is refused here; the other delimiters pass.
        boolean found = StringsKt.contains(key, '=', false);
        if (found) {
            throw new IllegalArgumentException(strings[8]);
        }
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", -1682196924),
                StringDecoder.decode("", -385815287),
                StringDecoder.decode("", -625931170),
                StringDecoder.decode("", -2038328192),
                StringDecoder.decode("", 161249595),
                StringDecoder.decode("", -1935362168),
                StringDecoder.decode("", 1164777049),
                StringDecoder.decode("", -513646450),

                StringDecoder.decode("", 1868239988)
        };
    }

}
