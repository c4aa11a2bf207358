package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.RowSetProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class QueryHelper {
    private QueryHelper() {
    }

    @NotNull
    public static ResultSet executeQuery(@NotNull PreparedQuery query) throws SQLException {
        return query.getDatabase().getBanDatabase().query(query);
    }

    @NotNull
    public static ResultSet executeQuery(@NotNull PreparedQuery query, @NotNull Function1 binder) throws SQLException {
        binder.invoke(query);
        return executeQuery(query);
    }

    public static int executeUpdate(@NotNull PreparedQuery query) throws SQLException {
        return query.getDatabase().getBanDatabase().update(query);
    }

    // Runs any statement; one that gives no rows yields an empty result.
    @NotNull
    public static ResultSet execute(@NotNull PreparedQuery query) throws SQLException {
        ResultSet result = query.getDatabase().getBanDatabase().queryUnchecked(query);
        return result != null ? result : RowSetProvider.newFactory().createCachedRowSet();
    }

    // Runs the update later in a session of its own, without waiting for it.
    public static void executeQueryAsync(@NotNull PreparedQuery query, @NotNull Function1 binder) {
        TextValue sql = TextValue.of(query.getLabel());
        query.close();
        query.getDatabase().getBanDatabase().dispatch(session -> {
            PreparedQuery later = ((Database) session).prepare(sql);
            try {
                binder.invoke(later);
                executeUpdate(later);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            } finally {
                later.close();
            }
            return Unit.INSTANCE;
        });
    }

    // Binds the current database time to the next placeholder.
    @NotNull
    public static PreparedQuery bindNow(@NotNull PreparedQuery query) {
        return query.setLong(BanDatabase.currentTimeDefault(query.getDatabase().getBanDatabase(), false, 1, null));
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
