/*
 * Final, package-private class with no fields, methods or behavior.
 */
package welsara;

final class ActionSwitchMap {
}
