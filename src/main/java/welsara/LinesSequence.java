package welsara;

import java.io.BufferedReader;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class LinesSequence implements IteratorProvider {
    private final BufferedReader reader;

    @Override
    public Iterator iterator() {
        return this.reader.lines().iterator();
    }

    LinesSequence(@NotNull BufferedReader reader) {
        this.reader = reader;
    }
}
