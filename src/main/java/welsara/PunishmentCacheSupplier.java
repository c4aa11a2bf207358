/*
 * Supplier that looks up the PunishmentCache through the EventBus's plugin by class on every call;
 * the untyped invoke forwards to resolvePunishmentCache, so both give the same result.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PunishmentCacheSupplier extends Lambda implements Function0 {
    protected final EventBus eventBus;

    @Override
    public Object invoke() {
        return resolvePunishmentCache();
    }

    public final PunishmentCache resolvePunishmentCache() {
        return (PunishmentCache) this.eventBus.plugin.getPluginByClass(PunishmentCache.class);
    }

    PunishmentCacheSupplier(EventBus eventBus) {
        super(0);
        this.eventBus = eventBus;
    }
}
