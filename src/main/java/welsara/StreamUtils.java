/*
 * Stream helpers. copy moves bytes from an input stream to an output stream through one reused
 * buffer until end of stream and returns the byte count. readAllBytes uses it to gather a whole
 * stream into a byte array. The five-argument copy fills in a default buffer size from a bit mask
 * before delegating; neither stream is closed here.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

final class StreamUtils
{
    private static String[] strings;

    static {
        initStrings();
    }

    public static final long copy(@NotNull final InputStream inputStream, @NotNull final OutputStream outputStream, final int size) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, StreamUtils.strings[5]);
        Intrinsics.checkNotNullParameter(outputStream, StreamUtils.strings[6]);
        long n = 0L;
        // size must be positive. A zero-length buffer makes read return 0 without ever reaching
        // end of stream, so the loop would not stop, and a negative size throws.
        final byte[] buffer = new byte[size];
        // The loop ends only when read returns -1; a read of 0 bytes writes nothing and continues.
        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
            // The total is kept as a long, so counts beyond the int range do not overflow.
            n += read;
        }
        return n;
    }

    // Fills in the default buffer size when bit 2 of the mask is set
    public static final long copy(final InputStream inputStream, final OutputStream outputStream, int size, final int mask, final Object unused) throws IOException {
        if ((mask & 0x2) != 0x0) {
            size = 8192;
        }
        return copy(inputStream, outputStream, size);
    }

    public static final byte[] readAllBytes(@NotNull final InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, StreamUtils.strings[9]);
        // available is only an estimate, so it only sizes the initial buffer, never below 8192
        // bytes.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        // Mask 2 selects the default size, so the 0 passed here is replaced by 8192 before
        // copying.
        copy(inputStream, byteArrayOutputStream, 0, 2, null);
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, StreamUtils.strings[10]);
        return byteArray;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -1874808338), StringDecoder.decode("", -990219066),
                StringDecoder.decode("", -487308383), StringDecoder.decode("", -1507610128),
                StringDecoder.decode("", 1268908438),
                StringDecoder.decode("", 1025248218),
                StringDecoder.decode("", -1772105130),
                StringDecoder.decode("", 1137344056),
                StringDecoder.decode("", 666847751),
                StringDecoder.decode("", 1730503406),
                StringDecoder.decode("", 95668947) };
    }
}
