package welsara;

final class gr extends Lambda implements Function0 {
    protected final EventBus eventBus;

    @Override
    public Object invoke() {
        return resolvePunishmentCache();
    }

    public final PunishmentCache resolvePunishmentCache() {
        return (PunishmentCache) this.eventBus.services.get(PunishmentCache.class);
    }

    gr(EventBus eventBus) {
        super(0);
        this.eventBus = eventBus;
    }
}
