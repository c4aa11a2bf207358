package welsara;

import org.jetbrains.annotations.NotNull;

final class LookupKey {
    private final int kind;
    @NotNull
    private final String value;

    public LookupKey(int kind, @NotNull String value) {
        this.kind = kind;
        this.value = value;
    }

    public final int getKind() {
        return this.kind;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
