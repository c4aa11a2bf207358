package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PunishmentHandlerSupplier extends Lambda implements Function0 {
    protected final PunishmentManager manager;
    @Override
    public Object invoke() {
        return this.createPunishmentHandler();
    }
    public final PunishmentHandler createPunishmentHandler() {
        return PlatformFactory.create(manager.plugin).createPunishmentHandler(manager.plugin);
        };
    PunishmentHandlerSupplier(final PunishmentManager manager) {
        super(0);
        this.manager = manager;
    }
}
