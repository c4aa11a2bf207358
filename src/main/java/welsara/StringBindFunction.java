package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBindFunction extends AbstractLambda implements Invokable {
    protected final String value;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.bindString((PreparedQuery)o);
    }
    public final PreparedQuery bindString(@NotNull PreparedQuery value) throws SQLException {
        value.setString(this.value);
        return value;
    }
    StringBindFunction(final String value) {
        super(1);
        this.value = value;
    }
}
