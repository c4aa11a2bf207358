package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KickCountSupplier extends Lambda implements Function0 {
    protected final Database database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.KICKS, null, false, 6, null);
    }

    KickCountSupplier(Database database) {
        super(0);
        this.database = database;
    }
}
