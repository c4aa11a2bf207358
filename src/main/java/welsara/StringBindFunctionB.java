package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBindFunctionB extends AbstractLambda implements Invokable {
    protected final String value;
    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.bindValue((PreparedQuery)o);
    }
    public final PreparedQuery bindValue(@NotNull PreparedQuery query) throws SQLException {
        PreparedQuery bindPrepared = query;
        String[] values = new String[]{this.value};
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            String element = values[i];
            bindPrepared.setString(element);
        }

        return bindPrepared;
    }
    StringBindFunctionB(final String value) {
        super(1);
        this.value = value;
    }
}
