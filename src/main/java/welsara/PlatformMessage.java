package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PlatformMessage {
    private final String sender;
    private final String target;
    private final CharSequence content;

    public PlatformMessage(@Nullable String sender, @Nullable String target, @NotNull CharSequence content) {
        this.sender = sender;
        this.target = target;
        this.content = content;
    }

    @Nullable
    public final String getSender() {
        return this.sender;
    }

    @Nullable
    public final String getTarget() {
        return this.target;
    }

    @NotNull
    public final CharSequence getContent() {
        return this.content;
    }
}
