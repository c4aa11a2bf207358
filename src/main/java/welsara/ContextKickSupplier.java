package welsara;

final class ContextKickSupplier extends AbstractLambda implements Initializer {

    protected final Database database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.BANS, (String) null, false, 6, (Object) null);
    }

    ContextKickSupplier(Database database) {
        super(0);
        this.database = database;
    }
}
