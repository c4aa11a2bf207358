package welsara;

import kotlin.jvm.internal.Ref;

final class PlayerKickCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;
    protected final String name;
    protected final Ref.ObjectRef holder;

    @Override
    public final Object invoke() {
        return this.database.countPunishments(this.name, BanType.KICK, (String) this.holder.element, false);
    }

    PlayerKickCountSupplier(Database database, String name, Ref.ObjectRef holder) {
        super(0);
        this.database = database;
        this.name = name;
        this.holder = holder;
    }
}
