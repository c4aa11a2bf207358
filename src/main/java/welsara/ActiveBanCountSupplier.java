/*
 * Counts records in the bans table through PunishmentUtilsKt.countRecords each time it is invoked,
 * passing a null string argument and the flag true.
 */
package welsara;

final class ActiveBanCountSupplier extends AbstractLambda implements Initializer {

    protected final Database database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.BANS, (String) null, true, 2, (Object) null);
    }

    ActiveBanCountSupplier(Database database) {
        super(0);
        this.database = database;
    }
}
