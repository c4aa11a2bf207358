package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringArrayAppender extends AbstractLambda implements Invokable {
    protected final String first;
    protected final String second;

    @Override
    public Object invoke(final Object o) throws SQLException {
        return this.appendPair((PreparedQuery)o);
    }

    public final PreparedQuery appendPair(@NotNull PreparedQuery query) throws SQLException {
        PreparedQuery bindPrepared = query;
        String[] values = new String[]{this.first, this.second, this.second};
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            String element = values[i];
            bindPrepared.setString(element);
        }

        return bindPrepared;
    }

    StringArrayAppender(final String first, final String second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
