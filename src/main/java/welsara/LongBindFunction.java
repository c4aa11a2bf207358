package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class LongBindFunction extends AbstractLambda implements Invokable {
    protected final long value;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.bindLong((PreparedQuery)o);
    }
    public final PreparedQuery bindLong(@NotNull PreparedQuery value) throws SQLException {
        return value.setLong(this.value);
    }
    LongBindFunction(final long value) {
        super(1);
        this.value = value;
    }
}
