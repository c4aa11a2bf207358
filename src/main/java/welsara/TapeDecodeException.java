package welsara;

import org.apache.commons.compress.archivers.dump.DumpArchiveException;

public class TapeDecodeException
extends DumpArchiveException
{
    /**
     * The serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates an exception.
     */
    public TapeDecodeException() {
        super("there was an error decoding a tape segment"); //$NON-NLS-1$
    }
}
