/*
 * Returns the first element of a fixed Pair each time getValue runs, so a stored pair can serve as
 * a value provider.
 */
package welsara;

import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

final class ValueAccessor extends Lambda implements ValueProvider
{
    @NotNull
    protected final Pair value;

    @Override
    public final Object getValue() {
        return this.value.getFirst();
    }

    ValueAccessor(@NotNull final Pair value) {
        super(0);
        this.value = value;
    }
}
