/*
 * Counts WARNING punishments for the stored uuid with the flag false. The server comes from the
 * shared ObjectRef when invoked, not when constructed, so later changes to the ref are seen.
 */
package welsara;

import kotlin.jvm.internal.Ref;

final class PlayerWarningCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;
    protected final String uuid;
    protected final Ref.ObjectRef server;

    @Override
    public final Object invoke() {
        return this.database.countPunishments(this.uuid, BanType.WARNING, (String) this.server.element, false);
    }

    PlayerWarningCountSupplier(Database database, String uuid, Ref.ObjectRef server) {
        super(0);
        this.database = database;
        this.uuid = uuid;
        this.server = server;
    }
}
