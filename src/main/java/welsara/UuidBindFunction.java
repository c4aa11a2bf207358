/*
 * Binds a single stored string onto a PreparedQuery by looping over a one-element array, then
 * returns the query it was given.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class UuidBindFunction extends AbstractLambda implements Function1 {
    protected final String value;
    @Override
    public Object invoke(final Object o) {
        return this.bindValue((PreparedQuery)o);
    }
    public final PreparedQuery bindValue(@NotNull PreparedQuery query) {
        // The loop runs exactly once, so this binds just this value as the next parameter.
        String[] values = new String[]{this.value};
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            String element = values[i];
            query.setString(element);
        }

        return query;
    }
    UuidBindFunction(final String value) {
        super(1);
        this.value = value;
    }
}
