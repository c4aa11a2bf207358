package welsara;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

final class FileHelper {
    private FileHelper() {
    }

    // Creates the file, and its folder, when it does not exist yet.
    @NotNull
    public static File createIfMissing(@NotNull File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
        return file;
    }
}
