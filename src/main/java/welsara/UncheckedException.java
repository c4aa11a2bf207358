/*
 * A RuntimeException with no added members, so callers do not have to declare or catch it.
 */
package welsara;

public final class UncheckedException extends RuntimeException {
}
