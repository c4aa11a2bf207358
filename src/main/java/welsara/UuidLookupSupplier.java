package welsara;

import java.util.UUID;

final class UuidLookupSupplier extends AbstractLambda implements Initializer {

    protected final AbstractImporter manager;
    protected final UUID uuid;

    @Override
    public final Object invoke() {
        return this.manager.resolveName(this.uuid);
    }

    UuidLookupSupplier(AbstractImporter manager, UUID uuid) {
        super(0);
        this.manager = manager;
        this.uuid = uuid;
    }
}
