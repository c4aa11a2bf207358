/*
 * Produces the formatted time of a history row on demand. invoke takes the row's date as
 * milliseconds and passes it, with true, to formatTime on the search command's punishment manager.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class TimestampLookupSupplier extends Lambda implements Function0 {
    protected final HistoryEntry row;
    protected final PlayerSearchCommand provider;
    protected final String key;
    protected final Ref.IntRef fallback;

    TimestampLookupSupplier(final HistoryEntry row, final PlayerSearchCommand provider, final String key, final Ref.IntRef fallback) {
        super(0);
        this.row = row;
        this.provider = provider;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached: the manager and the row's date are read again on every invoke.
        return provider.getPunishmentManager().formatTime(row.getDate().getTime(), true);
    }
}
