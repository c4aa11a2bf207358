/*
 * Models an inclusive integer range with step 1 on top of IntProgression. Its equality and hashing
 * treat every empty range as the same value.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression implements ClosedRange
{
    @NotNull
    private static final IntRange EMPTY;
    @NotNull
    protected static final StaticHelper Companion;
    private static String[] strings;

    @NotNull
    public Integer getStart() {
        return this.getFirst();
    }

    @NotNull
    public Integer getEndInclusive() {
        return this.getLast();
    }

    @Override
    public boolean isEmpty() {
        // A range is empty when first exceeds last, as in the shared EMPTY instance built from (1,
        // 0).
        return this.getFirst() > this.getLast();
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        // Empty ranges are equal whatever their bounds, so (5, 2) equals (1, 0); non-empty ranges
        // must match in both first and last.
        return o instanceof IntRange && ((this.isEmpty() && ((IntRange)o).isEmpty()) || (this.getFirst() == ((IntRange)o).getFirst() && this.getLast() == ((IntRange)o).getLast()));
    }

    @Override
    public int hashCode() {
        // All empty ranges share the hash -1, which keeps hashCode consistent with equals; for
        // example, (2, 4) hashes to 31*2+4 = 66.
        return this.isEmpty() ? -1 : (31 * this.getFirst() + this.getLast());
    }

    @NotNull
    @Override
    public String toString() {
        // Builds first, then a separator taken from the string table, then last.
        return new StringBuilder().insert(0, this.getFirst()).append(IntRange.strings[0]).append(this.getLast()).toString();
    }

    public IntRange(final int first, final int last) {
        super(first, last, 1);
    }

    @NotNull
    public static final IntRange getEmpty() {
        return IntRange.EMPTY;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -1186318463) };
    }

    static {
        initStrings();
        Companion = new StaticHelper(null);
        // With bounds 1 and 0, first is greater than last, so this shared instance is empty.
        EMPTY = new IntRange(1, 0);
    }
}
