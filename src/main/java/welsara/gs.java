package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class gs extends Lambda implements Function1 {
    protected static final gs INSTANCE = new gs();

    @Override
    public Object invoke(Object o) throws SQLException {
        return invoke((PreparedQuery) o);
    }

    public final PreparedQuery invoke(@NotNull PreparedQuery query) throws SQLException {
        return QueryHelper.wrapResult(query);
    }

    gs() {
        super(1);
    }
}
