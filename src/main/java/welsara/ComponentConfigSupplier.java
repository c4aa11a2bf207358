/*
 * Supplier that looks up the ConfigManager through the component's plugin by class on every call;
 * the untyped invoke forwards to resolveConfigManager, so both return the same lookup.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentConfigSupplier extends Lambda implements Function0 {
    protected final PluginComponent component;

    @Override
    public Object invoke() {
        return resolveConfigManager();
    }

    public final ConfigManager resolveConfigManager() {
        return (ConfigManager) this.component.plugin.getPluginByClass(ConfigManager.class);
    }

    ComponentConfigSupplier(PluginComponent component) {
        super(0);
        this.component = component;
    }
}
