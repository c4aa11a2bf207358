package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DatabaseSyncTask extends Lambda implements Function1 {
    protected final BanDatabase database;

    @Override
    public Object invoke(Object o) {
        invoke((Database) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database session) {
        BanDatabase.syncTables$default(this.database, session, 0L, false, 6, null);
    }

    DatabaseSyncTask(BanDatabase database) {
        super(1);
        this.database = database;
    }
}
