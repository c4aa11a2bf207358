package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

// MessageFormatter's companion: the text with the arguments put in its format specifiers.
final class ArgumentFormatter {
    private ArgumentFormatter() {
    }

    public ArgumentFormatter(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final String format(@NotNull Object[] args, @NotNull String format) {
        return String.format(format, args);
    }
}
