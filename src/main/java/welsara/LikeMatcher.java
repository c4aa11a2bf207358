/*
 * Compares strings for equality and for pattern matching. A pattern that may hold % or _ gets one
 * text replacement and is then tested as a regular expression.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

final class LikeMatcher {
    public final boolean isEqual(@Nullable String value, @Nullable String other) {
        // A null value never counts as equal, not even to another null.
        return value == null ? false : Intrinsics.areEqual(value, other);
    }

    public final boolean matchesLike(boolean enabled, @Nullable String input, @Nullable String pattern, boolean allowWildcards) {
        if (!enabled || pattern == null || input == null) {
            return false;
        }

        // An exact match returns true without building a regex, even when wildcards are off.
        if (!Intrinsics.areEqual(pattern, input)) {
            if (!allowWildcards) {
                return false;
            }

            CharSequence candidate = input;
            // Replaces every occurrence of one fixed string with another, case-sensitively, and
            // compiles a fresh regex on each call.
            RegexWrapper regex = new RegexWrapper(StringsKt.replace(pattern, strings[0], strings[1], false));

            if (!regex.matches(candidate)) {
                return false;
            }
        }

        return true;
    }

    public final boolean hasWildcard(@Nullable String value) {
        // True when the value holds % or _; null gives false.
        return value != null && (StringsKt.contains(value, '%', false) || StringsKt.contains(value, '_', false));
    }

    private LikeMatcher() {
    }

    public LikeMatcher(DefaultConstructorMarker marker) {
        this();
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 341422699), StringDecoder.decode("", -1233462219)};
    }
}
