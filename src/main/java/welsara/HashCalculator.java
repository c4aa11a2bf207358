package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

class HashCalculator implements Runnable {
    private final ConfigManager config;
    private final String[] args;

    HashCalculator(@NotNull ConfigManager config, @NotNull String[] args) {
        this.config = config;
        this.args = args;
    }

    public final int calculate() {
        return Arrays.hashCode(this.args);
    }

    // logs the hash, as the update check's debug branch runs it
    @Override
    public void run() {
        this.config.debug(this.calculate());
    }
}
