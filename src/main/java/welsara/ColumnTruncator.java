package welsara;

import kotlin.text.StringsKt;
import org.jetbrains.annotations.Nullable;

final class ColumnTruncator {
    public static final ColumnTruncator INSTANCE = new ColumnTruncator();

    private ColumnTruncator() {
    }

    // scope and origin columns hold 32 characters
    @Nullable
    public final String truncate(@Nullable String server) {
        return server != null ? StringsKt.take(server, 32) : null;
    }
}
