package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Runs the statements of the pooled databases; SqliteSettings replaces it for the file database.
class StatementExecutor {
    @NotNull
    protected final PluginHost plugin;

    public StatementExecutor(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }

    @NotNull
    public String formatHost(@NotNull String host) {
        return host;
    }

    @NotNull
    public ResultSet executeQuery(@NotNull PreparedQuery query) throws SQLException {
        return query.getStatement().executeQuery();
    }

    @NotNull
    public int[] executeBatch(@NotNull Statement statement) throws SQLException {
        return statement.executeBatch();
    }

    // The result of the statement, or null when it gave an update count instead of rows.
    @Nullable
    public ResultSet tryQuery(@NotNull PreparedQuery query) {
        try {
            PreparedStatement statement = query.getStatement();
            return statement.execute() ? statement.getResultSet() : null;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public int executeUpdate(@NotNull PreparedQuery query) {
        try {
            return query.getStatement().executeUpdate();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(final Throwable t) throws T {
        throw (T) t;
    }
}
