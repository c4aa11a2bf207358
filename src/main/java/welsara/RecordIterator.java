package welsara;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class RecordIterator implements Iterable {
    private final IteratorProvider provider;

    @Override
    public Iterator iterator() {
        return this.provider.iterator();
    }

    RecordIterator(@NotNull IteratorProvider provider) {
        this.provider = provider;
    }
}
