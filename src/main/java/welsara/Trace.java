/*
 * Static enter and exit hooks that take an integer id and have empty bodies.
 */
package welsara;

class Trace
{
	public static final void enter(int id)
	{
	}

	public static final void exit(int id)
	{
	}
}
