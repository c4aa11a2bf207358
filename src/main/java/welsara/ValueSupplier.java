/*
 * Each invoke returns the second element of the held Pair.
 */
package welsara;

import kotlin.Pair;

final class ValueSupplier extends AbstractLambda implements Initializer {

    protected final Pair value;

    @Override
    public final Object invoke() {
        return this.value.getSecond();
    }

    ValueSupplier(Pair value) {
        super(0);
        this.value = value;
    }
}
