/*
 * Binds three string parameters in order: first once, then second twice. Queries used with it must
 * expect those three values in that order.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class UuidIpBindFunction extends AbstractLambda implements Function1 {
    protected final String first;
    protected final String second;

    @Override
    public Object invoke(final Object o) {
        return this.bindValues((PreparedQuery)o);
    }

    public final PreparedQuery bindValues(@NotNull PreparedQuery query) {
        // For example, first "u" and second "i" bind "u", "i", "i"; the query itself is returned,
        // not setString's result.
        String[] values = new String[]{this.first, this.second, this.second};
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            String element = values[i];
            query.setString(element);
        }

        return query;
    }

    UuidIpBindFunction(final String first, final String second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
