package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

// Turns punishment ids into the numbers shown to players and back, keyed by the server uuid.
final class IdCodec {
    private final long key;

    public IdCodec(@NotNull String serverUuid) {
        this.key = serverUuid.hashCode() & 0x7fffffffL;
    }

    @NotNull
    public final String encode(long id) {
        return String.valueOf(id ^ this.key);
    }

    // -1 for text that is not an encoded id
    public final long decode(@NotNull String text) {
        Long value = StringsKt.toLongOrNull(text);
        return value == null || value < 0L ? -1L : value ^ this.key;
    }
}
