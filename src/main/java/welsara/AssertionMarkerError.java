/*
 * Declares a final AssertionError subtype that adds no fields or behavior.
 */
package welsara;

public final class AssertionMarkerError extends AssertionError {
}
