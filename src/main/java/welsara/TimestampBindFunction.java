package welsara;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;

final class TimestampBindFunction extends AbstractLambda implements Invokable {
    protected final Timestamp timestamp;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.bindTimestamp((PreparedQuery)o);
    }
    public final PreparedQuery bindTimestamp(@NotNull PreparedQuery value) throws SQLException {
        value.setTimestamp(this.timestamp);
        return value;
    }
    TimestampBindFunction(final Timestamp timestamp) {
        super(1);
        this.timestamp = timestamp;
    }
}
