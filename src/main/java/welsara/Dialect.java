package welsara;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.util.jar.JarFile;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Dialect {
    private Dialect() {
    }

    public Dialect(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    @Nullable
    public final Driver load(@NotNull DriverEntry entry, @NotNull File file) throws IOException, DriverLoadException {
        if (!file.exists()) {
            return null;
        }
        // a damaged jar fails here with a ZipException, which loadDriver answers with a new download
        new JarFile(file).close();
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, Dialect.class.getClassLoader());
        try {
            return (Driver) Class.forName(entry.getDriver(), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            loader.close();
            throw new DriverLoadException(e.toString(), e);
        }
    }

    // The hash codes are those the switch statements in BanDatabase compare the storage type with.
    public final boolean supportsCharset(@NotNull String type) {
        switch (type.hashCode()) {
            case 104382626:
            case 839186932:
                return true;
            default:
                return false;
        }
    }

    public final boolean isServerDatabase(@NotNull String type) {
        switch (type.hashCode()) {
            case -894935028:
            case 3274:
                return false;
            default:
                return true;
        }
    }

    public final boolean needsHostSuffix(@NotNull String type) {
        return supportsCharset(type);
    }

    @NotNull
    public final String displayName(@NotNull String type) {
        return type;
    }
}
