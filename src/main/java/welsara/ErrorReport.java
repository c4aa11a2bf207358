package welsara;

import org.jetbrains.annotations.NotNull;

final class ErrorReport {
    @NotNull
    private final ConfigManager manager;
    @NotNull
    private final String[] lines;

    public final void print() {
        for (String line : this.lines) {
            this.manager.warn(line);
        }
    }

    public ErrorReport(@NotNull ConfigManager manager, @NotNull String[] lines) {
        this.manager = manager;
        this.lines = lines;
    }
}
