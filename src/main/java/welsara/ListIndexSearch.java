/*
 * Two-argument search over a list of candidate strings: from a start index it finds the earliest
 * occurrence of any candidate in the text. It returns that index paired with the matched
 * candidate's length, or null.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ListIndexSearch extends Lambda implements TextSearcher
{
    @NotNull protected final List list;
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
        Intrinsics.checkNotNullParameter(text, ListIndexSearch.strings[0]);
        // findAnyOf returns the earliest match position with the candidate found there. When
        // several candidates match at the same position, it picks the one that comes first in the
        // list.
        final Pair match = StringsKt.findAnyOf(text, this.list, startIndex, this.ignoreCase);
        Pair result;
        if (match != null) {
            // Example: the list ["ab", "c"] searched in "xxcab" from 0 matches "c" at 2, giving
            // (2, 1).
            result = TuplesKt.to(match.getFirst(), ((String) match.getSecond()).length());
        }
        else {
            result = null;
        }
        return result;
    }

    ListIndexSearch(@NotNull final List list, final boolean ignoreCase) {
        super(2);
        this.list = list;
        this.ignoreCase = ignoreCase;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -619721923) };
    }
}
