/*
 * Wraps a java.util.regex.Pattern with helpers for whole-input matching, replacement and
 * splitting. Each helper creates a fresh Matcher per call, so one instance can be used from
 * several places. Arguments are null-checked up front through Intrinsics, which throws and names
 * the parameter using a stored string. serializedForm builds a SerializedRegex from the pattern's
 * source and flags.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class RegexWrapper implements Serializable {

    private final Pattern pattern;
    protected static final StaticHelper Companion;
    private static String[] strings;

    static {
        initStrings();
        Companion = new StaticHelper(null);
    }

    public final boolean matches(@NotNull CharSequence input) {
        Intrinsics.checkNotNullParameter(input, strings[2]);
        // matches requires the entire input to match, unlike a find.
        return this.pattern.matcher(input).matches();
    }

    @NotNull
    public final String replaceAll(@NotNull CharSequence input, @NotNull String replacement) {
        Intrinsics.checkNotNullParameter(input, strings[11]);
        Intrinsics.checkNotNullParameter(replacement, strings[12]);
        // The replacement follows Matcher rules, so a dollar sign or backslash in it is read as a
        // group reference or an escape.
        String result = this.pattern.matcher(input).replaceAll(replacement);
        Intrinsics.checkNotNullExpressionValue(result, strings[13]);
        return result;
    }

    @NotNull
    public final String replaceFirst(@NotNull CharSequence input, @NotNull String replacement) {
        Intrinsics.checkNotNullParameter(input, strings[17]);
        Intrinsics.checkNotNullParameter(replacement, strings[18]);
        String result = this.pattern.matcher(input).replaceFirst(replacement);
        Intrinsics.checkNotNullExpressionValue(result, strings[19]);
        return result;
    }

    @NotNull
    public final List split(@NotNull CharSequence input, int limit) {
        Intrinsics.checkNotNullParameter(input, strings[20]);
        // A negative limit is rejected. A limit of 0 means no limit, and a limit of 1 returns the
        // whole input as the only element.
        if (limit < 0) {
            String message = strings[21] + limit + '.';
            throw new IllegalArgumentException(message.toString());
        }
        Matcher matcher = this.pattern.matcher(input);
        if (matcher.find() && limit != 1) {
            // The initial capacity is the limit capped at 10, or 10 when there is no limit; it
            // only sizes the list and does not bound it.
            ArrayList list = new ArrayList(limit > 0 ? RangesKt.coerceAtMost(limit, 10) : 10);
            int last = 0;
            // The loop stops once lastIndex pieces exist, so the tail added afterwards brings the
            // total to exactly limit. Example: splitting "a,b,c" on "," with limit 2 gives
            // lastIndex 1; the loop adds "a" and stops, then the tail adds "b,c".
            int lastIndex = limit - 1;

            do {
                list.add(input.subSequence(last, matcher.start()).toString());
                last = matcher.end();
            } while ((lastIndex < 0 || list.size() != lastIndex) && matcher.find());

            // The remainder after the last consumed match is always added, so trailing empty
            // strings are kept. For example, "a," split on "," gives "a" and "".
            list.add(input.subSequence(last, input.length()).toString());
            return list;
        }
        // Reached when there is no match at all or the limit is 1.
        return CollectionsKt.listOf(input.toString());
    }

    @Override
    @NotNull
    public String toString() {
        String text = this.pattern.toString();
        Intrinsics.checkNotNullExpressionValue(text, strings[22]);
        return text;
    }

    @NotNull
    public final Pattern getPattern() {
        return this.pattern;
    }

    private final Object serializedForm() {
        String source = this.pattern.pattern();
        Intrinsics.checkNotNullExpressionValue(source, strings[23]);
        // Only the source text and the flag bits are carried over.
        return new SerializedRegex(source, this.pattern.flags());
    }

    public RegexWrapper(@NotNull Pattern pattern) {
        Intrinsics.checkNotNullParameter(pattern, strings[24]);
        this.pattern = pattern;
    }

    public RegexWrapper(@NotNull String regex) {
        // Compiles with no flags; an invalid regex throws PatternSyntaxException from this
        // constructor.
        this(Pattern.compile(regex));
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                -1394752424),
                StringDecoder.decode("",
                1955927539), StringDecoder.decode("", 1590751891),
                StringDecoder.decode("", 1160217055), StringDecoder.decode("", -1670399681),
                StringDecoder.decode("",
                -590969847), StringDecoder.decode("", -1677346536),
                StringDecoder.decode("",
                537476290),
                StringDecoder.decode("",
                -1493581970), StringDecoder.decode("", 1863675483),
                StringDecoder.decode("",
                -1024033795), StringDecoder.decode("", -487735760),
                StringDecoder.decode("", 1862111315),
                StringDecoder.decode("",
                -947279403), StringDecoder.decode("", -1225230268),
                StringDecoder.decode("", 1986133505),
                StringDecoder.decode("", 1045551933),
                StringDecoder.decode("", -1483712252),
                StringDecoder.decode("", -1692592245),
                StringDecoder.decode("",
                -643432737), StringDecoder.decode("", -1111094920),
                StringDecoder.decode("",
                -1275184421),
                StringDecoder.decode("",
                1085268674),
                StringDecoder.decode("",
                -617171047),
                StringDecoder.decode("", 582500878),
                StringDecoder.decode("", -2044587623),
                StringDecoder.decode("",
                371439256), StringDecoder.decode("", -1340056742),
                StringDecoder.decode("", -1879595517),
                StringDecoder.decode("",
                1087531370), StringDecoder.decode("", -589214888),
                StringDecoder.decode("", 1261152487),
                StringDecoder.decode("",
                1826549887)};
    }
}
