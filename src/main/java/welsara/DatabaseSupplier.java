package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseSupplier extends Lambda implements Function0 {
    protected final PunishmentManager manager;

    @Override
    public Object invoke() {
        return resolveDatabase();
    }

    public final BanDatabase resolveDatabase() {
        return (BanDatabase) this.manager.plugin.getPluginByClass(BanDatabase.class);
    }

    DatabaseSupplier(PunishmentManager manager) {
        super(0);
        this.manager = manager;
    }
}
