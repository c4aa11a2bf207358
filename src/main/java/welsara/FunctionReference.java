/*
 * Function reference carrying an arity and flags, whose reflected form is the object itself. The
 * constructor splits the flags: the low bit becomes CallableImpl's top-level flag and the
 * remaining bits are kept shifted. equals compares owner, name, signature, shifted flags, arity
 * and receiver. Any other FunctionReflection is compared against getReflected instead.
 */
package welsara;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

public class FunctionReference extends CallableImpl implements FunctionBase, FunctionReflection
{
	private final int arity;
	private final int flags;
	private static String[] strings;

	@Override
	protected CallableReflection computeReflected()
	{
		return this;
	}

	@Override
	public int getArity()
	{
		return this.arity;
	}

	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		else if (o instanceof FunctionReference)
		{
			// The receiver takes part, so references that share a function but have different
			// bound receivers are unequal.
			return Intrinsics.areEqual(this.getOwner(), ((FunctionReference)o).getOwner())
				&& this.getName().equals(((FunctionReference)o).getName())
				&& this.getSignature().equals(((FunctionReference)o).getSignature())
				&& this.flags == ((FunctionReference)o).flags
				&& this.arity == ((FunctionReference)o).arity
				&& Intrinsics.areEqual(this.getReceiver(), ((FunctionReference)o).getReceiver());
		}
		else
		{
			return o instanceof FunctionReflection ? o.equals(this.getReflected()) : false;
		}
	}

	public int hashCode()
	{
		// Hash uses only owner, name and signature, all of which equals also checks, so equal
		// references hash alike even with different receivers.
		return ((this.getOwner() == null ? 0 : this.getOwner().hashCode() * 31) + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
	}

	public String toString()
	{
		CallableReflection reflected = this.getReflected();
		if (reflected != this)
		{
			return reflected.toString();
		}
		else
		{
			// A name equal to strings[0] maps to one fixed string; any other name is wrapped
			// between strings[2] and strings[3].
			return strings[0].equals(this.getName()) ? strings[1] : strings[2] + this.getName() + strings[3];
		}
	}

	public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags)
	{
		// For example, flags 3 sets top-level to true and stores 1.
		super(receiver, owner, name, signature, (flags & 1) == 1);
		this.arity = arity;
		this.flags = flags >> 1;
	}

	private static final void initStrings()
	{
		strings = new String[] {
			StringDecoder.decode("", -458155062),
			StringDecoder.decode("", 2136868738),
			StringDecoder.decode("", -1951174153),
			StringDecoder.decode("", -1761161245)
		};
	}

	static
	{
		initStrings();
	}
}
