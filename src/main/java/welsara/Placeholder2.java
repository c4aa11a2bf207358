/*
 * Final BasePlaceholder subclass that declares no members of its own and inherits all of its
 * behavior.
 */
package welsara;

final class Placeholder2 extends BasePlaceholder {
}
