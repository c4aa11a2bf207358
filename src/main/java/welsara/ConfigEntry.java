package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConfigEntry {
    @NotNull
    private final String name;
    @NotNull
    private final String driver;
    @Nullable
    private final String path;
    @Nullable
    private final String version;
    @Nullable
    private final String suffix;

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getDriver() {
        return this.driver;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Override
    @NotNull
    public String toString() {
        return this.name;
    }

    public ConfigEntry(@NotNull String name, @NotNull String driver, @Nullable String path, @Nullable String version, @Nullable String suffix) {
        this.name = name;
        this.driver = driver;
        this.path = path;
        this.version = version;
        this.suffix = suffix;
    }
}
