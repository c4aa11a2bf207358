/*
 * Binds a fixed Timestamp onto a PreparedQuery and returns the argument rather than setTimestamp's
 * result.
 */
package welsara;

import java.sql.Timestamp;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class TimestampBindFunction extends AbstractLambda implements Function1 {
    protected final Timestamp timestamp;
    @Override
    public Object invoke(final Object o) {
        return this.bindTimestamp((PreparedQuery)o);
    }
    public final PreparedQuery bindTimestamp(@NotNull PreparedQuery query) {
        // The same Timestamp object captured at construction is bound on every invoke.
        query.setTimestamp(this.timestamp);
        return query;
    }
    TimestampBindFunction(final Timestamp timestamp) {
        super(1);
        this.timestamp = timestamp;
    }
}
