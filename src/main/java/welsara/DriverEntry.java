package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DriverEntry {
    @NotNull
    private final String name;
    @NotNull
    private final String driver;
    @Nullable
    private final String url;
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
    public final String getUrl() {
        return this.url;
    }

    @Override
    @NotNull
    public String toString() {
        return this.name;
    }

    public DriverEntry(@NotNull String name, @NotNull String driver, @Nullable String url, @Nullable String version, @Nullable String suffix) {
        this.name = name;
        this.driver = driver;
        this.url = url;
        this.version = version;
        this.suffix = suffix;
    }
}
