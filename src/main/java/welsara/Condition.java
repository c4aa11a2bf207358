package welsara;

import org.jetbrains.annotations.Nullable;

// An item of FilterBuilder, sent by ReportSender as a name, a value and a flag.
final class Condition {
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

    Condition(FilterBuilder builder, @Nullable String name, @Nullable String value, boolean mode) {
        this.name = name;
        this.value = value;
        this.mode = mode;
    }
}
