/*
 * Applies a QueryFragment to a PreparedQuery and returns the same query, so the fragment's work on
 * it is what reaches the caller.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class SqlStatementFunction extends AbstractLambda implements Function1 {
    protected final QueryFragment statement;
    @Override
    public Object invoke(final Object o) {
        return this.execute((PreparedQuery)o);
    }
    public final PreparedQuery execute(@NotNull PreparedQuery query) {
        // The fragment's effect must happen on query itself, since nothing it returns is kept.
        this.statement.visit(query);
        return query;
    }
    SqlStatementFunction(final QueryFragment statement) {
        super(1);
        this.statement = statement;
    }
}
