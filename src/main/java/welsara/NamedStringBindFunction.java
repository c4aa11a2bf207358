/*
 * Binds one stored string onto a PreparedQuery and returns setString's result directly, whereas
 * StringBindFunction returns the query it was given.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class NamedStringBindFunction extends AbstractLambda implements Function1 {
    protected final String value;
    @Override
    public Object invoke(final Object o) {
        return this.bindName((PreparedQuery)o);
    }
    public final PreparedQuery bindName(@NotNull PreparedQuery query) {
        return query.setString(this.value);
    }
    NamedStringBindFunction(final String value) {
        super(1);
        this.value = value;
    }
}
