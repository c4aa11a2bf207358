package welsara;

final class BanDatabaseSupplier  extends AbstractLambda implements Initializer {
    protected final ExpiredCacheTask registry;
    @Override
    public Object get() {
        return this.lookupSettings();
    }
    public final BanDatabase lookupSettings() {
        return (BanDatabase) this.registry.container.getInstance(BanDatabase.class);
    }

    BanDatabaseSupplier(final ExpiredCacheTask registry) {
        super(0);
        this.registry = registry;
    }
}
