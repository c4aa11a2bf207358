package welsara;

public final class GeneralPurposeBit implements Cloneable
{
	private static final int ENCRYPTION_FLAG = 1;
	private static final int SLIDING_DICTIONARY_SIZE_FLAG = 2;
	private static final int NUMBER_OF_SHANNON_FANO_TREES_FLAG = 4;
	private static final int DATA_DESCRIPTOR_FLAG = 8;
	private static final int STRONG_ENCRYPTION_FLAG = 64;
	protected static final int UFT8_NAMES_FLAG = 2048;
	private boolean languageEncodingFlag = false;
	private boolean dataDescriptorFlag = false;
	private boolean encryptionFlag = false;
	private boolean strongEncryptionFlag = false;

	public boolean usesDataDescriptor()
	{
		return this.dataDescriptorFlag;
	}

	public boolean usesEncryption()
	{
		return this.encryptionFlag;
	}

	public int hashCode()
	{
		return 3 * (7 * (13 * (17 * (this.encryptionFlag ? 1 : 0) + (this.strongEncryptionFlag ? 1 : 0)) + (this.languageEncodingFlag ? 1 : 0)) + (this.dataDescriptorFlag ? 1 : 0));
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
			return other.encryptionFlag == this.encryptionFlag
				&& other.strongEncryptionFlag == this.strongEncryptionFlag
				&& other.languageEncodingFlag == this.languageEncodingFlag
				&& other.dataDescriptorFlag == this.dataDescriptorFlag;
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
