/*
 * Empty package-private interface that declares no members.
 */
package welsara;

interface Marker2 {
}
