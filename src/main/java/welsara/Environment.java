package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Environment {
    public static final Environment INSTANCE = new Environment();
    // filled in by the distribution of a build, like the user-id constants: a plain build has none
    public static final String SEED = "";

    private Environment() {
    }

    // The storage type names the dialect; the table options, the text column suffix and the
    // binary column type stay at the StringQuad defaults.
    @NotNull
    public final StringQuad signature(@NotNull String type, @Nullable String serverUuid) {
        return new StringQuad(type, StringQuad.EMPTY_SECOND, StringQuad.EMPTY, StringQuad.EMPTY);
    }
}
