/*
 * Defers a translation: the key is resolved through the Translator only when getValue runs, and
 * again on every call, because no result is kept.
 */
package welsara;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class LazyStringLookup extends Lambda implements ValueProvider
{
    @NotNull
    protected final Translator store;
    @NotNull
    protected final String key;

    LazyStringLookup(@NotNull final Translator store, @NotNull final String key) {
        super(0);
        this.store = store;
        this.key = key;
    }

    @Override
    public Object getValue() {
        return this.lookup();
    }

    @NotNull
    public final String lookup() {
        return this.store.translate(this.key);
    }
}
