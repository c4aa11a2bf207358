/*
 * Runs two query functions one after the other on the same PreparedQuery and returns the second
 * one's result, cast to PreparedQuery.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class ComposedFunction extends AbstractLambda implements Function1 {
    protected final Function1 first;
    protected final Function1 second;
    @Override
    public Object invoke(final Object o) {
        return this.applyBoth((PreparedQuery)o);
    }

    public final PreparedQuery applyBoth(@NotNull PreparedQuery query) {
        // The first function's return value is dropped, so it must act on query itself; the second
        // always receives the original query.
        first.invoke(query);
        return (PreparedQuery) this.second.invoke(query);
    }

    ComposedFunction(final Function1 first, final Function1 second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
