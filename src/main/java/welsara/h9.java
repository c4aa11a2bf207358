package welsara;

final class h9 extends Lambda implements Function0 {
    protected final Database2 database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.queryTable(this.database, TableType.SECONDARY, null, false, 6, null);
    }

    h9(Database2 database) {
        super(0);
        this.database = database;
    }
}
