/*
 * A final class with no fields, methods or constructors declared.
 */
package welsara;

final class TypedCache {}
