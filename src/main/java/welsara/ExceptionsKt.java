/*
 * Helpers for throwing and reshaping exceptions. sneakyThrow is the core that throwUnsupported and
 * other callers use to let checked throwables escape.
 */
package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

final class ExceptionsKt {

    public static final Void throwUnsupported() {
        try {
            // The method never returns normally; the Void return type only lets callers write it
            // as an expression.
            throw new AssertionMarkerError();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final UnsupportedOperationException unsupportedOperation(@NotNull Enum value) {
        return new UnsupportedOperationException(value.toString());
    }

    // Drops the stack frames up to the last one of the given class.
    public static final Throwable sanitizeStackTrace(@NotNull Throwable throwable, @NotNull String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // If the class never appears, last stays -1 and the whole trace is kept. The same
        // throwable is modified in place and returned.
        int last = -1;
        for (int index = 0; index < stackTrace.length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                last = index;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }

    // Rethrows any throwable without having to declare it.
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no check and the original throwable is thrown as is.
        // Callers write "throw sneakyThrow(...)" only to satisfy flow analysis.
        throw (T) thrown;
    }
}
