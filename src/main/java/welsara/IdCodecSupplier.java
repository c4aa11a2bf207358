/*
 * Builds a new IdCodec from the configuration's server UUID on each invoke, reading the UUID at
 * call time rather than at construction.
 */
package welsara;

final class IdCodecSupplier  extends AbstractLambda implements Initializer {
    protected final Config source;
    @Override
    public Object invoke() {
        return this.createIdCodec();
    }
    public final IdCodec createIdCodec() {
        return new IdCodec(source.getServerUuid());
        };
    IdCodecSupplier(final Config source) {
        super(0);
        this.source = source;
    }
}
