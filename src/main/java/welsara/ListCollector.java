/*
 * A one-argument callback that appends each string it receives to a list supplied by the caller.
 * Repeated invocations therefore accumulate in that shared list.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

final class ListCollector extends Lambda implements Function1
{
    protected final ArrayList list;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(final Object o) {
        // A non-String argument fails the cast with ClassCastException. A null passes the cast but
        // is rejected by the null check in add.
        this.add((String) o);
        return Unit.INSTANCE;
    }

    public final void add(@NotNull final String value) {
        Intrinsics.checkNotNullParameter(value, ListCollector.strings[0]);
        this.list.add(value);
    }

    ListCollector(final ArrayList list) {
        super(1);
        this.list = list;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -1787627413) };
    }
}
