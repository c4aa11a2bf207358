package welsara;

import org.jetbrains.annotations.Nullable;

// ReportEntry's style: the two texts that ReportSender sends under one key.
final class ColumnSpec {
    @Nullable
    private final String primary;
    @Nullable
    private final String secondary;

    @Nullable
    public final String getPrimary() {
        return this.primary;
    }

    @Nullable
    public final String getSecondary() {
        return this.secondary;
    }

    public ColumnSpec(@Nullable String primary, @Nullable String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
