/*
 * Defers a name lookup: each invoke asks the importer to resolve the stored UUID and returns its
 * result.
 */
package welsara;

import java.util.UUID;

final class UuidLookupSupplier extends AbstractLambda implements Initializer {

    protected final AbstractImporter importer;
    protected final UUID uuid;

    @Override
    public final Object invoke() {
        return this.importer.resolveName(this.uuid);
    }

    UuidLookupSupplier(AbstractImporter importer, UUID uuid) {
        super(0);
        this.importer = importer;
        this.uuid = uuid;
    }
}
