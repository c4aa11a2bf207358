package welsara;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

// A JDBC connection double, as no database opens (its URL is hidden): what each prepared statement is bound is recorded,
// and each query answers the next given rows, whose values are read one by one in the order the code reads its columns.
final class JdbcDouble {
    final List<List<Object>> binds = new ArrayList<>();
    private final Deque<Object[][]> results = new ArrayDeque<>();
    final Connection connection = proxy(Connection.class, (method, args) -> method.equals("prepareStatement") ? statement() : null);

    // rows for the next queries, in the order they run; a query past them finds no row
    JdbcDouble answer(Object[]... rows) {
        this.results.add(rows);
        return this;
    }

    private PreparedStatement statement() {
        List<Object> bound = new ArrayList<>();
        this.binds.add(bound);
        return proxy(PreparedStatement.class, (method, args) -> {
            if (method.startsWith("set") && args.length == 2) {
                bound.add(args[1]);
            }
            return switch (method) {
                case "executeQuery", "getResultSet" -> rows(this.results.isEmpty() ? new Object[0][] : this.results.poll());
                case "execute" -> true;
                case "executeUpdate" -> 1;
                default -> null;
            };
        });
    }

    private static ResultSet rows(Object[][] rows) {
        Deque<Object> values = new LinkedList<>();
        int[] row = {-1};
        return proxy(ResultSet.class, (method, args) -> {
            if (method.equals("next")) {
                values.clear();
                if (++row[0] >= rows.length) {
                    return false;
                }
                values.addAll(Arrays.asList(rows[row[0]]));
                return true;
            }
            return method.startsWith("get") && args != null ? values.poll() : null;
        });
    }

    interface Handler {
        Object handle(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Object result = handler.handle(method.getName(), args);
            Class<?> returned = method.getReturnType();
            if (result instanceof Number number && returned.isPrimitive()) {
                return returned == long.class ? (Object) number.longValue() : returned == byte.class ? (Object) number.byteValue() : (Object) number.intValue();
            }
            if (result != null || !returned.isPrimitive() || returned == void.class) {
                return result;
            }
            return returned == boolean.class ? (Object) false : returned == long.class ? (Object) 0L : returned == byte.class ? (Object) (byte) 0 : (Object) 0;
        });
    }
}
