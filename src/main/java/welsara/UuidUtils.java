package welsara;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

// A uuid as 16 bytes: the most significant half first, both big-endian.
final class UuidUtils {
    @NotNull
    public static byte[] toBytes(@NotNull UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    @NotNull
    public static UUID fromBytes(@NotNull byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    private UuidUtils() {
    }
}
