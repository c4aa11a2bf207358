package welsara;

final class h8 extends Lambda implements Function0 {
    protected final DatabaseConnection connection;

    @Override
    public Object invoke() {
        return resolveConfigManager();
    }

    public final ConfigManager resolveConfigManager() {
        return (ConfigManager) this.connection.services.get(ConfigManager.class);
    }

    h8(DatabaseConnection connection) {
        super(0);
        this.connection = connection;
    }
}
