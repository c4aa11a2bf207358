package welsara;

final class gu extends Lambda implements Function0 {
    protected final PunishmentManager manager;

    @Override
    public Object invoke() {
        return resolveConfigManager();
    }

    public final ConfigManager resolveConfigManager() {
        return (ConfigManager) this.manager.services.get(ConfigManager.class);
    }

    gu(PunishmentManager manager) {
        super(0);
        this.manager = manager;
    }
}
