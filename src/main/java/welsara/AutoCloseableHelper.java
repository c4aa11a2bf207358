/*
 * Closes a possibly null resource while keeping an earlier failure primary: close errors become
 * suppressed exceptions of that failure, or propagate unchecked when there is none.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

final class AutoCloseableHelper {
    public static final void closeSuppressed(@Nullable AutoCloseable $this$closeSuppressed, @Nullable Throwable exception) {
        try {
            if ($this$closeSuppressed != null) {
                if (exception == null) {
                    $this$closeSuppressed.close();
                } else {
                    // Here a close failure is attached to the existing exception and not thrown,
                    // so the caller can still rethrow the original one.
                    try {
                        $this$closeSuppressed.close();
                    } catch (Throwable closeException) {
                        exception.addSuppressed(closeException);
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
