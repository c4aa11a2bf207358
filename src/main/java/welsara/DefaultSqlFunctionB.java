package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class DefaultSqlFunctionB extends AbstractLambda implements Invokable {
    protected static final DefaultSqlFunctionB INSTANCE;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.applyDefault((PreparedQuery)o);
    }
    public final PreparedQuery applyDefault(@NotNull PreparedQuery query) throws SQLException {
        return QueryHelper.wrapResult(query);
    }
    DefaultSqlFunctionB(){
        super(1);
    }
    static{
        INSTANCE = new DefaultSqlFunctionB();
    }
}
