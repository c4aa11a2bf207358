/*
 * Serializable form of a regex that holds its pattern source and flags. On deserialization,
 * readResolve compiles them with Pattern.compile and returns a RegexWrapper in place of this
 * object, so readers get the wrapped Pattern and never a SerializedRegex.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

final class SerializedRegex implements Serializable {
    private final String pattern;
    private final int flags;
    private static final long serialVersionUID;
    protected static final StaticHelper Companion;
    private static String[] strings;

    static {
        // serialVersionUID is fixed at 0L; streams written earlier stay readable only while this
        // value is kept.
        serialVersionUID = 0L;
        initStrings();
        Companion = new StaticHelper(null);
    }

    private final Object readResolve() {
        Pattern compiled = Pattern.compile(this.pattern, this.flags);
        Intrinsics.checkNotNull(compiled, strings[0]);
        return new RegexWrapper(compiled);
    }

    public SerializedRegex(@NotNull String pattern, int flags) {
        Intrinsics.checkNotNullParameter(pattern, strings[1]);
        this.pattern = pattern;
        this.flags = flags;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 732505671), StringDecoder.decode("", 641956155)};
    }
}
