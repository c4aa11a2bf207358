package welsara;

final class PluginServiceSupplier extends AbstractLambda implements Initializer {

    protected final BanDatabase database;

    @Override
    public Object get() {
        return getService();
    }

    public final PunishmentManager getService() {
        return (PunishmentManager) this.database.plugin.getService(PunishmentManager.class);
    }

    PluginServiceSupplier(BanDatabase database) {
        super(0);
        this.database = database;
    }
}
