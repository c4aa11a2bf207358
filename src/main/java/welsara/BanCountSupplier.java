/*
 * Counts records in the bans table through PunishmentUtilsKt.countRecords each time it is invoked,
 * passing a null string argument and the flag false.
 */
package welsara;

final class BanCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.BANS, (String) null, false, 6, (Object) null);
    }

    BanCountSupplier(Database database) {
        super(0);
        this.database = database;
    }
}
