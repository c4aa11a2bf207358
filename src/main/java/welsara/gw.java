package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class gw extends Lambda implements Function0 {
    protected final ConfigurableComponent component;

    @Override
    public Object invoke() {
        return resolveConfigManager();
    }

    public final ConfigManager resolveConfigManager() {
        return (ConfigManager) this.component.services.get(ConfigManager.class);
    }

    gw(ConfigurableComponent component) {
        super(0);
        this.component = component;
    }
}
