package welsara;

import kotlin.Lazy;

final class ValueHolder {

    private final Object getValue() {
        Lazy lazy = Session.lazyValue();
        ValueHolder owner = Session.companion;
        Object thisRef = null;
        int marker = 0;
        return lazy.getValue();
    }

    private ValueHolder() {}

    public static final Object accessValue(ValueHolder holder) {
        return holder.getValue();
    }

    public ValueHolder(ConstructorMarker marker) {
        this();
    }

}
