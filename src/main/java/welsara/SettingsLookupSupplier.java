package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsLookupSupplier extends Lambda implements Function0 {
    protected final PunishmentManager config;
    @Override
    public Object invoke() {
        return this.lookupSetting();
    }
    public final PunishmentHandler lookupSetting() {
        return PlatformFactory.create(config.plugin).createPunishmentHandler(config.plugin);
        };
    SettingsLookupSupplier(final PunishmentManager config) {
        super(0);
        this.config = config;
    }
}
