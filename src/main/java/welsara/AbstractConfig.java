package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jetbrains.annotations.Nullable;

abstract class AbstractConfig implements SettingsSection {
    protected final PluginHost plugin;
    private File file;
    private Throwable lastError;

    public AbstractConfig(PluginHost plugin) {
        this.plugin = plugin;
    }

    public abstract AbstractConfig loadStream(InputStream stream);

    public AbstractConfig loadFile(File file) {
        this.setError(null);
        this.setFile(file);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException(parent.getAbsolutePath());
            }
            if (!file.exists() && !file.createNewFile()) {
                throw new IOException(file.getAbsolutePath());
            }
            return this.loadStream(new FileInputStream(file));
        } catch (IOException e) {
            throw ExceptionsKt.sneakyThrow(e);
        }
    }

    public AbstractConfig reload() {
        return this.loadFile(this.getFile());
    }

    public AbstractConfig save() {
        return this.saveTo(this.getFile());
    }

    public abstract AbstractConfig saveTo(File file);

    public abstract AbstractConfig reset();

    @Override
    public String getString(String key) {
        return this.getString(key, null);
    }

    // like Bukkit: any value as text, and null for a missing key
    @Override
    public String getString(String key, String fallback) {
        Object value = this.get(key);
        return value != null ? value.toString() : fallback;
    }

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
