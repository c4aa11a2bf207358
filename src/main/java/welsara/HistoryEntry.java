package welsara;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class HistoryEntry {
    @Nullable
    private final String name;
    @Nullable
    private final String uuid;
    @Nullable
    private final String ip;
    @NotNull
    private final Date date;

    public HistoryEntry(@Nullable String name, @Nullable String uuid, @Nullable String ip, @NotNull Date date) {
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
        this.date = date;
    }

    public HistoryEntry(String name, String uuid, String ip, Date date, int mask, DefaultConstructorMarker marker) {
        this(name, uuid, ip, (mask & 8) != 0 ? new Date() : date);
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getUuid() {
        return this.uuid;
    }

    @Nullable
    public final String getIp() {
        return this.ip;
    }

    @NotNull
    public final Date getDate() {
        return this.date;
    }
}
