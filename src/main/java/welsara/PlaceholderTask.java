/*
 * Declares an AbstractTask subclass that adds no members of its own.
 */
package welsara;

final class PlaceholderTask extends AbstractTask {
}
