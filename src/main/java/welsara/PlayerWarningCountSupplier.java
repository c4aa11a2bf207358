package welsara;

import kotlin.jvm.internal.Ref;

final class PlayerWarningCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;
    protected final String name;
    protected final Ref.ObjectRef holder;

    @Override
    public final Object invoke() {
        return this.database.countPunishments(this.name, BanType.WARNING, (String) this.holder.element, false);
    }

    PlayerWarningCountSupplier(Database database, String name, Ref.ObjectRef holder) {
        super(0);
        this.database = database;
        this.name = name;
        this.holder = holder;
    }
}
