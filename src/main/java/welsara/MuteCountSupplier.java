/*
 * Counts records in the mutes table through PunishmentUtilsKt.countRecords each time it is
 * invoked, passing a null string argument and the flag false.
 */
package welsara;

final class MuteCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.MUTES, (String) null, false, 6, (Object) null);
    }

    MuteCountSupplier(Database database) {
        super(0);
        this.database = database;
    }
}
