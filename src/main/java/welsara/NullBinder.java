package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// The empty binder: binds nothing and hands the query back.
final class NullBinder extends Lambda implements Function1 {
    protected static final NullBinder INSTANCE = new NullBinder();

    @Override
    public Object invoke(Object o) {
        return (PreparedQuery) o;
    }

    NullBinder() {
        super(1);
    }
}
