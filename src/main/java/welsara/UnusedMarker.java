/*
 * A package-private class with no fields, methods or constructors declared.
 */
package welsara;

class UnusedMarker {}
