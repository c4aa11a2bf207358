/*
 * Base class for callable references that holds a receiver, an owner class, a name, a signature
 * and a top-level flag, and works out a reflected form on demand. getReflected calls the
 * subclass's computeReflected the first time and keeps the result in a transient field, so a
 * deserialized copy starts with nothing cached and computes it again. getOwner returns null
 * without an owner class, a Kotlin package view when the flag is set, and a Kotlin class view
 * otherwise.
 */
package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

abstract class CallableImpl implements CallableReflection, Serializable
{
	protected final Object receiver;
	private final Class owner;
	private final String name;
	private final String signature;
	private final boolean isTopLevel;
	private transient CallableReflection cachedReflection;
	/**
	 * Sentinel used as the receiver by the no-argument constructor and by NoReceiverReference when
	 * no receiver is bound.
	 */
	protected static final Object NO_RECEIVER = Sentinel.getInstance();

	protected abstract CallableReflection computeReflected();

	public Object getReceiver()
	{
		return this.receiver;
	}

	public CallableReflection getReflected()
	{
		CallableReflection reflected = this.cachedReflection;
		if (reflected == null)
		{
			reflected = this.computeReflected();
			this.cachedReflection = reflected;
		}

		return reflected;
	}

	public KDeclarationContainer getOwner()
	{
		return this.owner == null
			? null
			: (this.isTopLevel ? Reflection.getOrCreateKotlinPackage(this.owner) : (KDeclarationContainer)Reflection.getOrCreateKotlinClass(this.owner));
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	public String getSignature()
	{
		return this.signature;
	}

	public CallableImpl()
	{
		this(NO_RECEIVER);
	}

	protected CallableImpl(Object receiver)
	{
		this(receiver, null, null, null, false);
	}

	protected CallableImpl(Object receiver, Class owner, String name, String signature, boolean isTopLevel)
	{
		this.receiver = receiver;
		this.owner = owner;
		this.name = name;
		this.signature = signature;
		this.isTopLevel = isTopLevel;
	}
}
