package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class DefaultSqlFunction extends AbstractLambda implements Invokable {
    protected static final DefaultSqlFunction INSTANCE;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.applyDefault((PreparedQuery)o);
    }
    public final PreparedQuery applyDefault(@NotNull PreparedQuery query) throws SQLException {
        return QueryHelper.wrapResult(query);
    }
    DefaultSqlFunction() {
        super(1);
    }
    static{
        INSTANCE = new DefaultSqlFunction();
    }
}
