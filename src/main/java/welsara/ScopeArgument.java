package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ScopeArgument {
    @NotNull
    public static final ScopeResolver resolver = new ScopeResolver();
    private final String value;

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public ScopeArgument(@Nullable String value) {
        this.value = value;
    }
}
