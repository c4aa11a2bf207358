package welsara;

final class SettingsLookupSupplier extends AbstractLambda implements Initializer {
    protected final PunishmentManager config;
    @Override
    public Object get() {
        return this.lookupSetting();
    }
    public final PunishmentHandler lookupSetting() {
        return StorageFactory.create(config.plugin).createHandler(config.plugin);
        };
    SettingsLookupSupplier(final PunishmentManager config) {
        super(0);
        this.config = config;
    }
}
