package welsara;

import org.jetbrains.annotations.Nullable;

class CommandException extends RuntimeException {
    private final Object reason;

    @Nullable
    public final Object getReason() {
        return this.reason;
    }

    public CommandException(@Nullable Object reason) {
        super(String.valueOf(reason), null, false, false);
        this.reason = reason;
    }
}
