package welsara;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jetbrains.annotations.Nullable;

abstract class AbstractConfig implements NameResolver {
    protected final PluginHost plugin;
    private File file;
    private Throwable lastError;

    public AbstractConfig(PluginHost plugin) {
        this.plugin = plugin;
    }

    public abstract AbstractConfig loadStream(InputStream stream);

    public abstract AbstractConfig loadFile(File file);

    public abstract AbstractConfig reload();

    public abstract AbstractConfig save();

    public abstract AbstractConfig saveTo(File file);

    public abstract AbstractConfig reset();

    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final @Nullable Throwable getLastError() {
        return this.lastError;
    }

    public final void setError(@Nullable Throwable error) {
        this.lastError = error;
    }

    protected final void writeWithHeader(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
