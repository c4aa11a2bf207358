package welsara;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

final class ListCollector extends Lambda implements Callback
{
    protected final ArrayList list;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object call(final Object o) {
        this.add((String) o);
        return VoidResult.INSTANCE;
    }

    public final void add(@NotNull final String value) {
        Preconditions.checkParameter(value, ListCollector.strings[0]);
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
