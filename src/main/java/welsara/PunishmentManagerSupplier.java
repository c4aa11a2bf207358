/*
 * Looks up the PunishmentManager registered on the ban database's plugin by class on every invoke;
 * nothing is cached here.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PunishmentManagerSupplier extends Lambda implements Function0 {

    protected final BanDatabase database;

    @Override
    public Object invoke() {
        return getPunishmentManager();
    }

    public final PunishmentManager getPunishmentManager() {
        return (PunishmentManager) this.database.plugin.getPluginByClass(PunishmentManager.class);
    }

    PunishmentManagerSupplier(BanDatabase database) {
        super(0);
        this.database = database;
    }
}
