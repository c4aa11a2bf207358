package welsara;

import kotlin.Lazy;
import kotlin.LazyKt;

// Stand-in: the owner of the lazily made text that its companion ValueHolder (and StringValue) read.
// What that text is made from is not known from those readers, so there is none.
final class Session {
    protected static final ValueHolder companion = new ValueHolder((ConstructorMarker) null);
    private static final Lazy value = LazyKt.lazyOf(null);

    public static final Lazy lazyValue() {
        return value;
    }
}
