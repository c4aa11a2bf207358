/*
 * Looks up the BanDatabase from the task's plugin by class each time invoke runs, so the lookup
 * happens at call time and not when the supplier is built.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BanDatabaseSupplier  extends Lambda implements Function0 {
    protected final ExpiredCacheTask task;
    @Override
    public Object invoke() {
        return this.getBanDatabase();
    }
    public final BanDatabase getBanDatabase() {
        return (BanDatabase) this.task.plugin.getPluginByClass(BanDatabase.class);
    }

    BanDatabaseSupplier(final ExpiredCacheTask task) {
        // The Kotlin Lambda base takes the arity, here 0 to match the no-argument invoke.
        super(0);
        this.task = task;
    }
}
