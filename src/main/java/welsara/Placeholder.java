/*
 * Holds six values fixed at construction and exposed only through getters: three non-null strings,
 * a string that may be null, and two flags.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Placeholder {
    @NotNull
    private final String name;
    @NotNull
    private final String tag;
    @NotNull
    private final String remainder;
    /**
     * May be null whatever the flags say; nothing here checks it against found or complete.
     */
    @Nullable
    private final String value;
    private final boolean found;
    private final boolean complete;

    public Placeholder(@NotNull String name, @NotNull String tag, @NotNull String remainder, @Nullable String value, boolean found, boolean complete) {
        this.name = name;
        this.tag = tag;
        this.remainder = remainder;
        this.value = value;
        this.found = found;
        this.complete = complete;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getTag() {
        return this.tag;
    }

    @NotNull
    public final String getRemainder() {
        return this.remainder;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final boolean isFound() {
        return this.found;
    }

    public final boolean isComplete() {
        return this.complete;
    }
}
