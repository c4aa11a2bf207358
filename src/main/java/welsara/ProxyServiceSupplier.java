/*
 * Resolves the PunishmentManager from the event bus's plugin by class each time invoke runs, so
 * the lookup is deferred until the value is needed.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProxyServiceSupplier extends Lambda implements Function0 {
    protected final EventBus bus;
    @Override
    public Object invoke() {
        return this.getPunishmentManager();
    }
    public final PunishmentManager getPunishmentManager() {
        return (PunishmentManager) this.bus.plugin.getPluginByClass(PunishmentManager.class);
    }
    ProxyServiceSupplier(final EventBus bus) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument invoke.
        super(0);
        this.bus = bus;
    }
}
