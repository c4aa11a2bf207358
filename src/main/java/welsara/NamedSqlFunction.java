/*
 * Binds a name as a string parameter, lets a QueryFragment visit the query that setString
 * returned, and then returns that same object.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class NamedSqlFunction extends AbstractLambda implements Function1 {
    protected final String name;
    protected final QueryFragment target;
    @Override
    public Object invoke(final Object o) {
        return this.bindName((PreparedQuery)o);
    }
    public final PreparedQuery bindName(@NotNull PreparedQuery query) {
        // The fragment visits bound and not the argument, and only after the name is set, so
        // anything it binds follows the name.
        PreparedQuery bound = query.setString(this.name);

        this.target.visit(bound);
        return bound;
    }
    NamedSqlFunction(final String name, final QueryFragment target) {
        super(1);
        this.name = name;
        this.target = target;
    }
}
