/*
 * Supplies a value on demand by reading it from a ValueHolder through ValueHolder.accessValue each
 * time getValue runs, cast to String.
 */
package welsara;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StringValue extends Lambda implements ValueProvider
{
    @NotNull
    protected final ValueHolder source;

    @Override
    public final Object getValue() {
        return (String)ValueHolder.accessValue(this.source);
    }

    StringValue(@NotNull final ValueHolder source) {
        super(0);
        this.source = source;
    }
}
