/*
 * Adapts a fixed set of characters into a two-argument text search: from a start index it reports
 * where the first of those characters occurs, paired with a match length of one, or returns null
 * when none occurs.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

final class CharArraySearch extends Lambda implements TextSearcher
{
    @NotNull protected final char[] chars;
    protected final boolean ignoreCase;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object search(final Object text, final Object startIndex) {
        return this.find((CharSequence) text, ((Number)startIndex).intValue());
    }

    public final Pair find(@NotNull final CharSequence text, final int startIndex) {
        Intrinsics.checkNotNullParameter(text, CharArraySearch.strings[0]);
        // indexOfAny gives the lowest index at or after startIndex whose character equals any
        // entry of chars, comparing case-insensitively when ignoreCase is set, or -1 when there is
        // none.
        final int index = StringsKt.indexOfAny(text, this.chars, startIndex, this.ignoreCase);
        Pair result;
        if (index >= 0) {
            // A hit is always one character, so the length is 1; for example, chars {',', ';'} on
            // "a;b" from 0 gives (1, 1).
            result = TuplesKt.to(index, 1);
        }
        else {
            result = null;
        }
        return result;
    }

    CharArraySearch(final char[] chars, final boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 757160830) };
    }
}
