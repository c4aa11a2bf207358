/*
 * Fetches the value from Session.lazyValue() on each call; accessValue gives static access to the
 * private getter.
 */
package welsara;


final class ValueHolder {

    private final Object getValue() {
        return Session.lazyValue().getValue();
    }

    private ValueHolder() {}

    public static final Object accessValue(ValueHolder holder) {
        return holder.getValue();
    }

    public ValueHolder(ConstructorMarker marker) {
        this();
    }

}
