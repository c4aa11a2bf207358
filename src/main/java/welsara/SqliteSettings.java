package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The file database takes one writer at a time, so its statements run one after another.
final class SqliteSettings extends StatementExecutor {
    public SqliteSettings(@NotNull PluginHost plugin) {
        super(plugin);
    }

    @NotNull
    @Override
    public synchronized ResultSet executeQuery(@NotNull PreparedQuery query) throws SQLException {
        return super.executeQuery(query);
    }

    @NotNull
    @Override
    public synchronized int[] executeBatch(@NotNull Statement statement) throws SQLException {
        return super.executeBatch(statement);
    }

    @Nullable
    @Override
    public synchronized ResultSet tryQuery(@NotNull PreparedQuery query) {
        return super.tryQuery(query);
    }

    @Override
    public synchronized int executeUpdate(@NotNull PreparedQuery query) {
        return super.executeUpdate(query);
    }
}
