package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

class HashCalculator {
    private final String[] args;

    HashCalculator(@NotNull ConfigManager config, @NotNull String[] args) {
        this.args = args;
    }

    public final int calculate() {
        return Arrays.hashCode(this.args);
    }
}
