package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConstantHolder {
    @NotNull
    public static final TargetResolver emptyHolder = new TargetResolver();
    private final String value;

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public ConstantHolder(@Nullable String value) {
        this.value = value;
    }
}
