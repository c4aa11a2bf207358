package welsara;

import org.jetbrains.annotations.Nullable;

// An item of ReportEntry, sent by ReportSender as a name, a value and a flag.
final class ReportField {
    @Nullable
    private final String name;
    @Nullable
    private final String value;
    private final boolean mode;

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final boolean getMode() {
        return this.mode;
    }

    ReportField(ReportEntry entry, @Nullable String name, @Nullable String value, boolean mode) {
        this.name = name;
        this.value = value;
        this.mode = mode;
    }
}
