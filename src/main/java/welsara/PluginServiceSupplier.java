package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PluginServiceSupplier extends Lambda implements Function0 {

    protected final BanDatabase database;

    @Override
    public Object invoke() {
        return getService();
    }

    public final PunishmentManager getService() {
        return (PunishmentManager) this.database.plugin.getPluginByClass(PunishmentManager.class);
    }

    PluginServiceSupplier(BanDatabase database) {
        super(0);
        this.database = database;
    }
}
