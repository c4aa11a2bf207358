package welsara;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ProviderIterable implements Iterable {
    private final IteratorProvider provider;

    @Override
    public Iterator iterator() {
        return this.provider.iterator();
    }

    ProviderIterable(@NotNull IteratorProvider provider) {
        this.provider = provider;
    }
}
