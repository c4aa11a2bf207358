package welsara;

final class ProxyServiceSupplier extends AbstractLambda implements Initializer {
    protected final EventBus services;
    @Override
    public Object get() {
        return this.getProtocolHandler();
    }
    public final PunishmentManager getProtocolHandler() {
        return (PunishmentManager) this.services.container.getInstance(PunishmentManager.class);
    }
    ProxyServiceSupplier(final EventBus services) {
        super(0);
        this.services = services;
    }
}
