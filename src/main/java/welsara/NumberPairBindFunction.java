/*
 * Binds two numbers in order through setObject: first the stored Number, then count boxed as an
 * Integer.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class NumberPairBindFunction extends AbstractLambda implements Function1 {
    protected final Number number;
    protected final int count;
    @Override
    public Object invoke(final Object o) {
        return this.bindNumbers((PreparedQuery)o);
    }
    public final PreparedQuery bindNumbers(@NotNull PreparedQuery query) {
        // For example, number 5L with count 10 binds 5L and then 10 as the next two parameters;
        // the query itself is returned, not setObject's result.
        Number[] values = new Number[]{this.number, (Number) Integer.valueOf(this.count)};
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            Number element = values[i];
            query.setObject(element);
        }

        return query;
    }
    NumberPairBindFunction(final Number number, final int count) {
        super(1);
        this.number = number;
        this.count = count;
    }
}
