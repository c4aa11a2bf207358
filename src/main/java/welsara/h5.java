package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class h5 extends Lambda implements Function0 {
    protected final Database database;

    @Override
    public final Object invoke() {
        return PunishmentUtilsKt.countRecords(this.database, TableType.WARNINGS, null, false, 6, null);
    }

    h5(Database database) {
        super(0);
        this.database = database;
    }
}
