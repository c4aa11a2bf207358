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
    public Object search(final Object o, final Object o2) {
        return this.find((CharSequence) o, ((Number)o2).intValue());
    }

    public final Pair find(@NotNull final CharSequence charSequence, final int startIndex) {
        Intrinsics.checkNotNullParameter(charSequence, CharArraySearch.strings[0]);
        final int index = StringsKt.indexOfAny(charSequence, this.chars, startIndex, this.ignoreCase);
        Pair result;
        if (index >= 0) {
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
