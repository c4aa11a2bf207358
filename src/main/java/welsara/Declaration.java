/*
 * Empty interface serving as the common supertype of CallableReflection.
 */
package welsara;

interface Declaration
{
}
