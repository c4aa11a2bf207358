package welsara;

import org.jetbrains.annotations.NotNull;

final class ExceptionsKt {

    public static final Void throwUnsupported() {
        try {
            throw (Throwable) new AssertionMarkerError();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final UnsupportedOperationException unsupportedOperation(@NotNull Enum value) {
        return new UnsupportedOperationException(value.toString());
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
