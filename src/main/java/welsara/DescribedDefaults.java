package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DescribedDefaults {
    private DescribedDefaults() {
    }

    // the last number among the arguments, else the configured history limit
    public static int computeLimit(@NotNull Described self, @NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int max) {
        ConfigManager config = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
        int limit = config.getConfig().getHistoryLimit();
        if (args != null) {
            List<String> counted = new ArrayList<>();
            for (String arg : args) {
                if (!skipped.contains(arg)) {
                    counted.add(arg);
                }
            }
            limit = StringArrays.findLastInteger(counted.toArray(new String[0]), limit);
        }
        return Math.max(1, Math.min(limit, max));
    }

    public static int computeLimit$default(Described self, PluginHost plugin, String[] args, Collection skipped, int max, int mask, Object marker) {
        if ((mask & 4) != 0) {
            skipped = new ArrayList();
        }

        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }

        return self.computeLimit(plugin, args, skipped, max);
    }

    // one line per entry; without a record the player of each entry is looked up once
    public static void printEntries(@NotNull Described self, @NotNull Database db, @NotNull Collection entries, @Nullable HistoryEntry record, @Nullable String[] args, @NotNull AbstractCommand command, int offset) throws SQLException {
        HashMap records = new HashMap();
        for (Object element : entries) {
            Punishment entry = (Punishment) element;
            HistoryEntry target = record != null ? record : self.resolveRecord(db, records, entry.getUuid());
            CommandUtils.reply(command, PunishmentUtilsKt.applyRecordAndTarget(db, self.getDescription(), entry, target, false, 4, null));
        }
    }

    public static void printEntries$default(Described self, Database db, Collection entries, HistoryEntry record, String[] args, AbstractCommand command, int offset, int mask, Object marker) throws SQLException {
        if ((mask & 2) != 0) {
            record = null;
        }

        if ((mask & 4) != 0) {
            args = null;
        }

        if ((mask & 8) != 0) {
            command = (AbstractCommand) self;
        }

        if ((mask & 16) != 0) {
            offset = 0;
        }

        self.printEntries(db, entries, record, args, command, offset);
    }

    @Nullable
    public static HistoryEntry resolveRecord(@NotNull Described self, @NotNull Database db, @NotNull HashMap records, @Nullable String key) throws SQLException {
        if (key == null) {
            return null;
        }
        if (!records.containsKey(key)) {
            records.put(key, db.lookupPlayer(key));
        }
        return (HistoryEntry) records.get(key);
    }
}
