/*
 * Checked exception that only wraps another Throwable as its cause, with no message.
 */
package welsara;

class WrapperException extends Exception
{
	private static final long SERIAL_VERSION = 929872118275916521L;

	WrapperException(Throwable cause)
	{
		super(cause);
	}
}
