/*
 * Declares no members; classes implement it only to carry the type.
 */
package welsara;

interface Marker {}
