/*
 * Empty interface declaring no methods for its implementers.
 */
package welsara;

interface Marker5
{
}
