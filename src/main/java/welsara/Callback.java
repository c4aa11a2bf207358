package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A listener of the EventBus.
interface Callback {
    boolean handle(@Nullable PlayerEntry origin, @NotNull NotificationType type, @NotNull String text);
}
