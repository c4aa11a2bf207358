/*
 * Works as a predicate over strings that keeps values lacking the prefix and captures the rest of
 * those that have it into a shared ObjectRef.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

final class PrefixStripCallback extends AbstractLambda implements Function1 {

    protected final String prefix;
    protected final Ref.ObjectRef holder;
    private static String[] strings;
    static {
        initStrings();
    }

    @Override
    public Object invoke(Object value) {
        return this.stripPrefix((String) value);
    }

    // Stores the remainder after the prefix and returns false when the value starts with it.
    public final boolean stripPrefix(@NotNull String value) {
        // The match is case-sensitive. With prefix "s:", the value "s:lobby" stores "lobby" and
        // returns false. Every matching call overwrites the holder, so the last match wins.
        if (StringsKt.startsWith(value, this.prefix, false)) {
            this.holder.element = value.substring(this.prefix.length());
            return false;
        } else {
            return true;
        }
    }

    PrefixStripCallback(String prefix, Ref.ObjectRef holder) {
        super(1);
        this.prefix = prefix;
        this.holder = holder;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecryptor.decrypt("", -70932761)};
    }
}
