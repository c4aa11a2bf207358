package welsara;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The lookup of the downloaded library is named only by hidden strings, so no key is translated.
final class Translator {
    Translator(@NotNull PluginHost plugin, @NotNull File dataFolder, @NotNull File file) {
    }

    @Nullable
    public final String translate(@Nullable String key) {
        return null;
    }
}
