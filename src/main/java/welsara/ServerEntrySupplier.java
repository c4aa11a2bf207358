package welsara;

final class ServerEntrySupplier  extends AbstractLambda implements Initializer {
    protected final Config source;
    @Override
    public Object invoke() {
        return this.createEntry();
    }
    public final IdCodec createEntry() {
        return new IdCodec(source.getServerUuid());
        };
    ServerEntrySupplier(final Config source) {
        super(0);
        this.source = source;
    }
}
