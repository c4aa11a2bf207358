/*
 * Hands out a new AtomicLong with value zero on every invoke; INSTANCE is the single shared
 * supplier, created when the class loads.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class CounterSupplier extends AbstractLambda implements Initializer {
    protected static final CounterSupplier INSTANCE;
    @Override
    public Object invoke() {
        return this.newCounter();
    }
    public final AtomicLong newCounter() {
        return new AtomicLong();
    }
    CounterSupplier() {
        super(0);
    }
    static{
        INSTANCE = new CounterSupplier();
    }
}
