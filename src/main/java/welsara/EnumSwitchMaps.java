/*
 * Declares a final, package-private class with no fields or methods.
 */
package welsara;

final class EnumSwitchMaps {
}
