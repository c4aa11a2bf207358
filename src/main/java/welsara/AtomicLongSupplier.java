/*
 * Supplies a fresh AtomicLong starting at zero on every call to invoke, through the single
 * INSTANCE that the static initializer builds.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class AtomicLongSupplier extends AbstractLambda implements Initializer {
    protected static final AtomicLongSupplier INSTANCE;

    @Override
    public Object invoke() {
        return this.newCounter();
    }
    public final AtomicLong newCounter() {
        return new AtomicLong();
    }
    AtomicLongSupplier() {
        super(0);
    }
    static{
        INSTANCE=new AtomicLongSupplier();
    }
}
