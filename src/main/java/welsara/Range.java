package welsara;

import org.jetbrains.annotations.Nullable;

// ReportEntry's color: the three texts that ReportSender sends under one key.
final class Range {
    @Nullable
    private final String start;
    @Nullable
    private final String end;
    @Nullable
    private final String step;

    @Nullable
    public final String getStart() {
        return this.start;
    }

    @Nullable
    public final String getEnd() {
        return this.end;
    }

    @Nullable
    public final String getStep() {
        return this.step;
    }

    public Range(@Nullable String start, @Nullable String end, @Nullable String step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }
}
