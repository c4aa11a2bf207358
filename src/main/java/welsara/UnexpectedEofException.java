package welsara;

import org.apache.commons.compress.archivers.dump.DumpArchiveException;

public class UnexpectedEofException extends DumpArchiveException {
    private static final long VERSION = 1L;

    public UnexpectedEofException() {
        super("unexpected EOF");
    }
}
