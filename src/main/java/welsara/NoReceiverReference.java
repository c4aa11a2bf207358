/*
 * Function reference whose constructors either bind NO_RECEIVER as the receiver or pass a given
 * receiver through unchanged.
 */
package welsara;

public class NoReceiverReference extends FunctionReference
{
	public NoReceiverReference(int arity, Class owner, String name, String signature, int flags)
	{
		super(arity, NO_RECEIVER, owner, name, signature, flags);
	}

	public NoReceiverReference(int arity, Object receiver, Class owner, String name, String signature, int flags)
	{
		super(arity, receiver, owner, name, signature, flags);
	}
}
