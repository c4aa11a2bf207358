/*
 * Supplier that looks up the ConfigManager through the PunishmentManager's plugin by class on
 * every call; the untyped invoke forwards to resolveConfigManager, so both return the same lookup.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PunishmentManagerConfigSupplier extends Lambda implements Function0 {
    protected final PunishmentManager manager;

    @Override
    public Object invoke() {
        return resolveConfigManager();
    }

    public final ConfigManager resolveConfigManager() {
        return (ConfigManager) this.manager.plugin.getPluginByClass(ConfigManager.class);
    }

    PunishmentManagerConfigSupplier(PunishmentManager manager) {
        super(0);
        this.manager = manager;
    }
}
