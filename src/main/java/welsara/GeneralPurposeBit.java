package welsara;

public final class GeneralPurposeBit implements Cloneable
{
	private static final int FLAG_1 = 1;
	private static final int FLAG_2 = 2;
	private static final int FLAG_4 = 4;
	private static final int FLAG_8 = 8;
	private static final int FLAG_64 = 64;
	protected static final int FLAG_2048 = 2048;
	private boolean hidden = false;
	private boolean enabled = false;
	private boolean inverted = false;
	private boolean locked = false;

	public boolean getEnabled()
	{
		return this.enabled;
	}

	public boolean getInverted()
	{
		return this.inverted;
	}

	public int hashCode()
	{
		return 3 * (7 * (13 * (17 * (this.inverted ? 1 : 0) + (this.locked ? 1 : 0)) + (this.hidden ? 1 : 0)) + (this.enabled ? 1 : 0));
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof GeneralPurposeBit))
		{
			return false;
		}
		else
		{
			GeneralPurposeBit other = (GeneralPurposeBit)o;
			return other.inverted == this.inverted
				&& other.locked == this.locked
				&& other.hidden == this.hidden
				&& other.enabled == this.enabled;
		}
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new RuntimeException("GeneralPurposeBit is not Cloneable?", e);
		}
	}
}
