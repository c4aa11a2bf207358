/*
 * Empty marker interface with no members to implement.
 */
package welsara;

interface Tag {
}
