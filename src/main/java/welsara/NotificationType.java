package welsara;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

// The kinds of event sent over the EventBus.
enum NotificationType {
    PRIMARY,
    ACCENT,
    COMPLETE,
    DETAIL,
    NONE,
    BROADCAST,
    PUNISHMENT,
    DATABASE_RESET,
    CLEANUP;

    @NotNull
    public final String getName() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
