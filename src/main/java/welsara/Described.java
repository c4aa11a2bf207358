package welsara;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface Described {
    CharSequence getDescription();

    int computeLimit(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int max);

    void printEntries(@NotNull Database db, @NotNull Collection entries, @Nullable HistoryEntry record, @Nullable String[] args, @NotNull AbstractCommand command, int offset) throws SQLException;

    @Nullable
    HistoryEntry resolveRecord(@NotNull Database db, @NotNull HashMap records, @Nullable String key) throws SQLException;
}
