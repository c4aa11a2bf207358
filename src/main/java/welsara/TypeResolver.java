/*
 * Resolves a free-text name to a BanType constant, or null. findByName lower-cases the name with
 * Locale.ROOT, cuts it at its last 's', then scans the constants in declaration order and returns
 * the first whose string form equals the result ignoring case.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TypeResolver {
    private static String[] strings;

    @NotNull
    public final List getAllValues() {
        // Keeps declaration order, which decides which constant wins if more than one could match.
        return ArraysKt.asList(BanType.values());
    }

    @Nullable
    public final BanType findByName(@Nullable String name) {
        if (name != null) {
            Locale locale = Locale.ROOT;
            String lowered = name;
            if (lowered == null) {
                throw new NullPointerException(strings[11]);
            } else {
                // lower-cased name with a trailing plural 's' cut off
                final String singular = StringsKt.substringBeforeLast(lowered.toLowerCase(locale), 's', lowered.toLowerCase(locale));
                Iterable types = this.getAllValues();
                Iterator iterator = types.iterator();

                while (iterator.hasNext()) {
                    Object type = iterator.next();
                    // The cut is at the last 's' anywhere in the name, so "kicks" gives "kick" but
                    // "status" gives "statu", while a name with no 's' is compared whole.
                    if (StringsKt.equals(singular, String.valueOf(type), true)) {
                        return (BanType) type;
                    }
                }

                // Null when no constant matches, the same result a null name gets.
                return null;
            }
        } else {
            return null;
        }
    }

    private TypeResolver() {
    }

    public TypeResolver(DefaultConstructorMarker marker) {
        this();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",-1372833461),
         StringDecoder.decode("",-1801739483),
         StringDecoder.decode("",1583506251),
         StringDecoder.decode("",1797067944),
         StringDecoder.decode("",-1284397701),
         StringDecoder.decode("",389205972),
         StringDecoder.decode("",1124008129),
         StringDecoder.decode("",-748915756),
         StringDecoder.decode("",1218732340),
         StringDecoder.decode("",805064700),
         StringDecoder.decode("",603730167),
         StringDecoder.decode("",738850207)};
    }

    static {
        initStrings();
    }

}
