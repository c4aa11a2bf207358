package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BanDatabaseSupplier  extends Lambda implements Function0 {
    protected final ExpiredCacheTask registry;
    @Override
    public Object invoke() {
        return this.lookupSettings();
    }
    public final BanDatabase lookupSettings() {
        return (BanDatabase) this.registry.plugin.getPluginByClass(BanDatabase.class);
    }

    BanDatabaseSupplier(final ExpiredCacheTask registry) {
        super(0);
        this.registry = registry;
    }
}
