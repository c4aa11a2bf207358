/*
 * Replaces every literal occurrence of a target string in a text, reusing compiled Patterns from a
 * shared cache keyed by target. Text that does not contain the target, compared case-sensitively,
 * is returned unchanged without touching the cache; otherwise a cache miss compiles and stores a
 * new pattern.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RegexReplacer {
    private static String[] strings;

    private final Pattern compilePattern(String regex) {
        // LITERAL makes regex metacharacters match themselves, so target "a.b" matches "a.b" but
        // not "axb".
        Pattern pattern = Pattern.compile(regex, Pattern.LITERAL);
        Map cache = SharedState.getCache();
        // Once more than 512 entries exist, every entry is cleared before this one is added, not
        // just the oldest.
        if (cache.size() > 512) {
            cache.clear();
        }

        cache.put(regex, pattern);
        Intrinsics.checkNotNull(pattern, strings[1]);
        return pattern;
    }

    @NotNull
    public final String replaceMatches(@NotNull Object text, @NotNull Object target, @Nullable Object replacement) {
        return this.replaceMatches((CharSequence) text.toString(), target.toString(), replacement);
    }

    @NotNull
    public final String replaceMatches(@NotNull CharSequence text, @NotNull String target, @Nullable Object replacement) {
        if (!StringsKt.contains(text, (CharSequence) target, false)) {
            return text.toString();
        } else {
            Pattern pattern = (Pattern) SharedState.getCache().get(target);
            if (pattern == null) {
                pattern = this.compilePattern(target);
            }

            // quoteReplacement keeps $ and backslashes literal, and a null replacement inserts the
            // text "null".
            String result = pattern.matcher(text).replaceAll(Matcher.quoteReplacement(String.valueOf(replacement)));
            Intrinsics.checkNotNull(result, strings[0]);
            return result;
        }
    }

    private RegexReplacer() {
    }

    public RegexReplacer(DefaultConstructorMarker marker) {
        this();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",15735446),
         StringDecoder.decode("",-69773977)};
    }

    static {
        initStrings();
    }

}
