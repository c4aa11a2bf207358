package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class h3 extends Lambda implements Function1 {
    protected final CacheRefreshTask task;

    @Override
    public Object invoke(Object o) {
        invoke((Database2) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database2 database) {
        PunishmentCache cache = this.task.getPunishmentCache();
        BanDatabase connection = database.getDatabaseType();
        long now = BanDatabase.currentTimeDefault(database.getDatabaseType(), false, 1, null);
        // next check between 6 and 15 hours from now
        int delay = 21600000 + new RandomSource(0L, 1, null).nextInt(32400000);
        connection.setLastCheckMillis(now + delay);
        if (this.task.getLogger2().getSettings().shouldRefreshCache()) {
            cache.loadFromDatabase(database);
        }
    }

    h3(CacheRefreshTask task) {
        super(1);
        this.task = task;
    }
}
