/*
 * Wraps an IteratorProvider in a SafeWrapper unless it already is one, so repeated calls never
 * stack wrappers. The class also holds a private table of eighteen decoded strings that the static
 * initializer fills once. wrap passes entry 13 to Kotlin's null check as the parameter name.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

class SafeIterators extends DerivedConstants {

    public static final IteratorProvider wrap(@NotNull IteratorProvider provider) {
        // Throws before any wrapping if provider is null, reporting strings[13] as the name.
        Intrinsics.checkNotNullParameter(provider, strings[13]);
        // The instanceof test makes wrap idempotent: wrap(wrap(p)) returns the same wrapper as
        // wrap(p).
        return (provider instanceof SafeWrapper ? provider : (IteratorProvider) (new SafeWrapper(provider)));
    }

    private static String[] strings;

    static {
        // The table must exist before wrap reads it; class initialization runs this block before
        // any static method call.
        initStrings();
    }

    private static final void initStrings() {


        strings = new String[]{
                StringDecoder.decode("", -2100941802),
                StringDecoder.decode("", 2103467812),
                StringDecoder.decode("", 1441675130),
                StringDecoder.decode("", 1655754045),
                StringDecoder.decode("", -506035915),
                StringDecoder.decode("", -1518644635),
                StringDecoder.decode("", -1416381964),
                StringDecoder.decode("", -1785162136),
                StringDecoder.decode("", -509696805),
                StringDecoder.decode("", 27973052),
                StringDecoder.decode("", -2028704594),
                StringDecoder.decode("", -632010179),
                StringDecoder.decode("", -923145686),
                StringDecoder.decode("", 1233727196),
                StringDecoder.decode("", 1394364653),
                StringDecoder.decode("", 1324475391),
                StringDecoder.decode("", -1822736127),
                StringDecoder.decode("", 230008027)};
    }

}
