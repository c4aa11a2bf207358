package welsara;

import java.util.UUID;

final class UuidLookupSupplier extends AbstractLambda implements Initializer {

    protected final AbstractPunishment manager;
    protected final UUID uuid;

    @Override
    public final Object invoke() {
        return this.manager.resolveName(this.uuid);
    }

    UuidLookupSupplier(AbstractPunishment manager, UUID uuid) {
        super(0);
        this.manager = manager;
        this.uuid = uuid;
    }
}
