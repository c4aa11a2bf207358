/*
 * Adds no members of its own; it only links BaseConstants into the class chain above it.
 */
package welsara;

class DerivedConstants extends BaseConstants {
}
