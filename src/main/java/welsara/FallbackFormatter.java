package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

final class FallbackFormatter {
    private FallbackFormatter() {
    }

    public FallbackFormatter(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final String format(@NotNull String text) {
        return text;
    }
}
