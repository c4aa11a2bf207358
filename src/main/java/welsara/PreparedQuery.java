package welsara;

import java.io.Closeable;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Binds positional parameters in call order: every setter fills the next placeholder.
class PreparedQuery implements Closeable {
    @NotNull
    private final Database database;
    @NotNull
    private final PreparedStatement statement;
    @Nullable
    private final String label;
    private int index;

    public PreparedQuery(@NotNull Database database, @NotNull PreparedStatement statement, @Nullable String label) {
        this.database = database;
        this.statement = statement;
        this.label = label;
    }

    @NotNull
    public final Database getDatabase() {
        return this.database;
    }

    @NotNull
    public final PreparedStatement getStatement() {
        return this.statement;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    @NotNull
    public final PreparedQuery setString(@Nullable String value) {
        try {
            this.statement.setString(this.next(value), value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public final PreparedQuery setLong(long value) {
        try {
            this.statement.setLong(this.next(value), value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public final PreparedQuery setInt(int value) {
        try {
            this.statement.setInt(this.next(value), value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public final PreparedQuery setBoolean(boolean value) {
        try {
            this.statement.setBoolean(this.next(value), value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public final PreparedQuery setObject(@Nullable Object value) {
        try {
            this.statement.setObject(this.next(value), value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public final PreparedQuery setTimestamp(@Nullable Timestamp value) {
        try {
            this.statement.setTimestamp(this.next(value), value);
            return this;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void onBind(int index, @Nullable Object value) {
    }

    private final int next(Object value) {
        int position = ++this.index;
        this.onBind(position, value);
        return position;
    }

    @Override
    public void close() {
        try {
            this.statement.close();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
