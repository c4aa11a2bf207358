package welsara;

import java.io.IOException;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ComposedFunction extends AbstractLambda implements Invokable {
    protected final Invokable first;
    protected final Invokable second;
    @Override
    public Object invoke(final Object o) throws IOException, SQLException {
        return this.applyBoth((PreparedQuery)o);
    }

    public final PreparedQuery applyBoth(@NotNull PreparedQuery query) throws IOException, SQLException {
        first.invoke(query);
        return (PreparedQuery) this.second.invoke(query);
    }

    ComposedFunction(final Invokable first, final Invokable second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
