package welsara;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

final class Resources {
    private Resources() {
    }

    public static final byte[] readBytes(String name) throws IOException {
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // copies a file bundled in the jar into the folder unless it is there already
    public static final void copyTo(File folder, String name) {
        File file = new File(folder, name);
        folder.mkdirs();
        if (file.exists()) {
            return;
        }
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
