/*
 * Writes one value to an Appendable as text, picking the append overload by the value's type
 * unless a transform is given.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ValueAppender {
    /**
     * A transform wins for any value, and its result must be a CharSequence or the cast throws.
     * Without one, null goes through append(CharSequence), which writes the four characters null.
     * A Character uses the char overload, and everything else uses String.valueOf.
     */
    public static final void appendValue(@NotNull Appendable appendable, Object value, @Nullable Function1 transform) throws IOException, SQLException {
        Intrinsics.checkNotNullParameter(appendable, strings[10]);
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(value));
        } else if (value != null ? value instanceof CharSequence : true) {
            appendable.append((CharSequence) value);
        } else if (value instanceof Character) {
            appendable.append(((Character) value).charValue());
        } else {
            appendable.append(String.valueOf(value));
        }
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -428513045), StringDecoder.decode("", 2036636369), StringDecoder.decode("", -343460076), StringDecoder.decode("", -695719696), StringDecoder.decode("", 454282196), StringDecoder.decode("", -1933086723), StringDecoder.decode("", 1403632633), StringDecoder.decode("", -46244475), StringDecoder.decode("", 337811208), StringDecoder.decode("", 2139789329), StringDecoder.decode("", 1697057715)};
    }
}
