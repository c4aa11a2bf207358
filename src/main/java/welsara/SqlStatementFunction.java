package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class SqlStatementFunction extends AbstractLambda implements Invokable {
    protected final FlagStatement statement;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.execute((PreparedQuery)o);
    }
    public final PreparedQuery execute(@NotNull PreparedQuery value) throws SQLException {
        QueryVisitor visitor = (QueryVisitor) this.statement;
        visitor.visit(value);
        return value;
    }
    SqlStatementFunction(final FlagStatement statement) {
        super(1);
        this.statement = statement;
    }
}
