package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class NamedStringBindFunction extends AbstractLambda implements Invokable {
    protected final String value;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.bindName((PreparedQuery)o);
    }
    public final PreparedQuery bindName(@NotNull PreparedQuery value) throws SQLException {
        return value.setString(this.value);
    }
    NamedStringBindFunction(final String value) {
        super(1);
        this.value = value;
    }
}
