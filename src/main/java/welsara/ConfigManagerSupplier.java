/*
 * Supplier that looks up the ConfigManager through the BanDatabase's plugin by class on every
 * call; the untyped invoke forwards to resolveConfigManager, so both give the same result.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigManagerSupplier extends Lambda implements Function0 {
    protected final BanDatabase connection;

    @Override
    public Object invoke() {
        return resolveConfigManager();
    }

    public final ConfigManager resolveConfigManager() {
        return (ConfigManager) this.connection.plugin.getPluginByClass(ConfigManager.class);
    }

    ConfigManagerSupplier(BanDatabase connection) {
        super(0);
        this.connection = connection;
    }
}
