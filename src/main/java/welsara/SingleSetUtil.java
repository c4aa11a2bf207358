/*
 * Gives a one-element set from Collections.singleton and asserts through Kotlin's Intrinsics that
 * the result is non-null, using strings[0] as the message.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Set;

class SingleSetUtil {

    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * The set returned is immutable. A null element is allowed and gives a set holding null.
     */
    public static final Set singleton(Object element) {
        Set singleton = Collections.singleton(element);
        Intrinsics.checkNotNull(singleton, strings[0]);
        return singleton;
    }

    private static final void initStrings() {
        strings = new String[] { StringCipher.decode("", -1979909667),
                StringCipher.decode("", 1235495309),
                StringCipher.decode("", -1156499639),
                StringCipher.decode("", -1349542681),
                StringCipher.decode("", 302149351) };
    }

}
