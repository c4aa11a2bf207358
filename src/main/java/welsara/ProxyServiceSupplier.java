package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProxyServiceSupplier extends Lambda implements Function0 {
    protected final EventBus services;
    @Override
    public Object invoke() {
        return this.getProtocolHandler();
    }
    public final PunishmentManager getProtocolHandler() {
        return (PunishmentManager) this.services.plugin.getPluginByClass(PunishmentManager.class);
    }
    ProxyServiceSupplier(final EventBus services) {
        super(0);
        this.services = services;
    }
}
