package welsara;

final class MissingRowException extends CommandException {
    public MissingRowException() {
        super(Messages.NOT_FOUND);
    }
}
