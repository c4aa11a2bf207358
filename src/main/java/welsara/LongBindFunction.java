/*
 * Binds a fixed long onto a PreparedQuery and returns whatever setLong returns, not the argument
 * itself.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class LongBindFunction extends AbstractLambda implements Function1 {
    protected final long value;
    @Override
    public Object invoke(final Object o) {
        return this.bindLong((PreparedQuery)o);
    }
    public final PreparedQuery bindLong(@NotNull PreparedQuery query) {
        return query.setLong(this.value);
    }
    /**
     * The value is captured once here; every later invoke binds that same long.
     */
    LongBindFunction(final long value) {
        super(1);
        this.value = value;
    }
}
