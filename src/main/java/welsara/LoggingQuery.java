package welsara;

import java.sql.PreparedStatement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Logs each bound value with the statement label.
final class LoggingQuery extends PreparedQuery {
    public LoggingQuery(@NotNull Database database, @NotNull PreparedStatement statement, @Nullable String label) {
        super(database, statement, label);
    }

    @Override
    protected void onBind(int index, @Nullable Object value) {
        this.getDatabase().getPlugin().getLogger().fine(this.getLabel() + ' ' + index + '=' + value);
    }
}
