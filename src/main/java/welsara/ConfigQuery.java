package welsara;

import org.jetbrains.annotations.NotNull;

final class ConfigQuery extends HashCalculator {
    ConfigQuery(@NotNull ConfigManager config, @NotNull String[] args) {
        super(config, args);
    }

    public final int compute() {
        return this.calculate();
    }
}
