package welsara;

final class ContextBanSupplier extends AbstractLambda implements Initializer {

    protected final Database2 database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.BANS, (String) null, true, 2, (Object) null);
    }

    ContextBanSupplier(Database2 database) {
        super(0);
        this.database = database;
    }
}
