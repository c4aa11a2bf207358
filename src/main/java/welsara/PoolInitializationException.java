/*
 * Unchecked wrapper for pool setup failures; its message repeats the cause's message, which reads
 * null when the cause has none.
 */
package welsara;

public class PoolInitializationException extends RuntimeException {
    private static final long serialVersionUID = 929872118275916520L;

    public PoolInitializationException(Throwable t) {
        super("Failed to initialize pool: " + t.getMessage(), t);
    }
}
