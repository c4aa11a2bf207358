/*
 * Scheduled database callback that stores the next cache-check time in the BanDatabase and reloads
 * the task's PunishmentCache from the database when the config has caching enabled.
 */
package welsara;

import java.util.Random;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class CacheRefreshHandler extends Lambda implements Function1 {
    protected final CacheRefreshTask task;

    @Override
    public Object invoke(Object o) {
        invoke((Database) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database database) {
        PunishmentCache cache = this.task.getStorage();
        BanDatabase banDatabase = database.getBanDatabase();
        long now = BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null);
        // next check between 6 and 15 hours from now
        int delay = 21600000 + new Random().nextInt(32400000);
        // The next-check time is written before the reload, so it is set even when caching is
        // disabled and no reload happens.
        banDatabase.setLastCheckMillis(now + delay);
        if (this.task.getConfigManager().getConfig().isCacheEnabled()) {
            cache.loadFromDatabase(database);
        }
    }

    CacheRefreshHandler(CacheRefreshTask task) {
        super(1);
        this.task = task;
    }
}
