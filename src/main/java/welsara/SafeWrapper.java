package welsara;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

final class SafeWrapper implements IteratorProvider {
    private final AtomicReference provider;

    @Override
    public Iterator iterator() {
        IteratorProvider current = (IteratorProvider) this.provider.getAndSet(null);
        if (current == null) {
            throw new IllegalStateException();
        }
        return current.iterator();
    }

    SafeWrapper(@NotNull IteratorProvider provider) {
        this.provider = new AtomicReference(provider);
    }
}
