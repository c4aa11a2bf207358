package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class NamedSqlFunction extends AbstractLambda implements Invokable {
    protected final String name;
    protected final QueryVisitor target;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.bindName((PreparedQuery)o);
    }
    public final PreparedQuery bindName(@NotNull PreparedQuery value) throws SQLException {
        PreparedQuery bindNamedStatement = value.setString(this.name);
        QueryVisitor target = this.target;

        target.visit(bindNamedStatement);
        return bindNamedStatement;
    }
    NamedSqlFunction(final String name, final QueryVisitor target) {
        super(1);
        this.name = name;
        this.target = target;
    }
}
