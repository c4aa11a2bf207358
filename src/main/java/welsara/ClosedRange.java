/*
 * Declares a single check for whether a range-like value holds nothing.
 */
package welsara;

interface ClosedRange {
    boolean isEmpty();
}
