package welsara;

import kotlin.jvm.internal.Ref;

final class PlayerBanCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;
    protected final String name;
    protected final Ref.ObjectRef holder;

    @Override
    public final Object invoke() {
        return this.database.countPunishments(this.name, BanType.BAN, (String) this.holder.element, false);
    }

    PlayerBanCountSupplier(Database database, String name, Ref.ObjectRef holder) {
        super(0);
        this.database = database;
        this.name = name;
        this.holder = holder;
    }
}
