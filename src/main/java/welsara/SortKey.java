package welsara;

import org.jetbrains.annotations.Nullable;

// ReportEntry's extra: the one text that ReportSender sends under its key.
final class SortKey {
    @Nullable
    private final String value;

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public SortKey(@Nullable String value) {
        this.value = value;
    }
}
