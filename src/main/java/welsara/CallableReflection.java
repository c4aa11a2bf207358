/*
 * Reflected callable interface that adds a name accessor to Declaration.
 */
package welsara;

interface CallableReflection extends Declaration
{
	String getName();
}
