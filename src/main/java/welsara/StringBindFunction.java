/*
 * Binds one fixed string onto a PreparedQuery and returns the argument, ignoring what setString
 * returns.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class StringBindFunction extends AbstractLambda implements Function1 {
    protected final String value;
    @Override
    public Object invoke(final Object o) {
        return this.bindString((PreparedQuery)o);
    }
    public final PreparedQuery bindString(@NotNull PreparedQuery query) {
        // Because setString's return value is ignored, chaining continues on the original query
        // object.
        query.setString(this.value);
        return query;
    }
    StringBindFunction(final String value) {
        super(1);
        this.value = value;
    }
}
