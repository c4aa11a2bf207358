package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class gv extends Lambda implements Function1 {
    protected final String first;
    protected final String second;

    @Override
    public Object invoke(Object o) throws SQLException {
        return invoke((PreparedQuery) o);
    }

    public final PreparedQuery invoke(@NotNull PreparedQuery query) throws SQLException {
        PreparedQuery target = query;
        String[] values = new String[]{this.first, this.second, this.second};

        for (String value : values) {
            target.append(value);
        }

        return QueryHelper.wrapResult(query);
    }

    gv(String first, String second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
