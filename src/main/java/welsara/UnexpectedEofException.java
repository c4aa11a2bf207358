package welsara;

public class UnexpectedEofException extends ParserException {
    private static final long VERSION = 1L;

    public UnexpectedEofException() {
        super("unexpected EOF");
    }
}
