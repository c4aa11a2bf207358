package welsara;

final class ContextUnbanSupplier extends AbstractLambda implements Initializer {

    protected final Database2 database;

    @Override
    public final Object get() {
        return PunishmentUtilsKt.count(this.database, TableType.MUTES, (String) null, false, 6, (Object) null);
    }

    ContextUnbanSupplier(Database2 database) {
        super(0);
        this.database = database;
    }
}
