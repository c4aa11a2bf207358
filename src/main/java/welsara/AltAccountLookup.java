package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// the other accounts seen on the address of a player
final class AltAccountLookup {
    private final String name;
    private final Database db;
    private final String address;
    private final boolean includeSelf;
    private final int limit;
    private final List<HistoryEntry> matches = new ArrayList<>();

    public AltAccountLookup(@NotNull String name, @NotNull Database db, @Nullable String address, boolean includeSelf, int limit) {
        this.name = name;
        this.db = db;
        this.address = address;
        this.includeSelf = includeSelf;
        this.limit = limit;
    }

    public AltAccountLookup(String name, Database db, String address, boolean includeSelf, int limit, int mask, Object marker) {
        this(name, db, (mask & 4) != 0 ? null : address, (mask & 8) != 0 ? false : includeSelf, (mask & 16) != 0 ? 0 : limit);
    }

    @NotNull
    public final AltAccountLookup load() throws SQLException {
        this.matches.clear();
        String ip = this.address;
        String uuid = null;
        if (ip == null) {
            HistoryEntry record = this.db.lookupPlayer(this.name);
            if (record != null) {
                ip = record.getIp();
                uuid = record.getUuid();
            }
        }
        if (ip != null) {
            for (Object element : this.db.lookupPlayers(ip, this.limit > 0 ? this.limit : Integer.MAX_VALUE)) {
                HistoryEntry entry = (HistoryEntry) element;
                if (this.includeSelf || entry.getUuid() == null || !entry.getUuid().equals(uuid)) {
                    this.matches.add(entry);
                }
            }
        }
        return this;
    }

    public final boolean isEmpty() {
        return this.matches.isEmpty();
    }

    public final int getCount() {
        return this.matches.size();
    }

    @NotNull
    public final String getSummary() {
        List<String> names = new ArrayList<>();
        for (HistoryEntry entry : this.matches) {
            names.add(entry.getName());
        }
        return String.join(", ", names);
    }
}
