package welsara;

import kotlin.text.StringsKt;
import org.jetbrains.annotations.Nullable;

final class ValueEncoder {
    public static final ValueEncoder INSTANCE = new ValueEncoder();

    private ValueEncoder() {
    }

    // scope and origin columns hold 32 characters
    @Nullable
    public final String encode(@Nullable String server) {
        return server != null ? StringsKt.take(server, 32) : null;
    }
}
