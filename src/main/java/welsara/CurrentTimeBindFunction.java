/*
 * Stateless function that passes a PreparedQuery through QueryHelper.bindNow and returns its
 * result; because it holds no state, one shared INSTANCE serves every caller.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class CurrentTimeBindFunction extends Lambda implements Function1 {
    protected static final CurrentTimeBindFunction INSTANCE = new CurrentTimeBindFunction();

    @Override
    public Object invoke(Object o) {
        return invoke((PreparedQuery) o);
    }

    public final PreparedQuery invoke(@NotNull PreparedQuery query) {
        return QueryHelper.bindNow(query);
    }

    CurrentTimeBindFunction() {
        super(1);
    }
}
