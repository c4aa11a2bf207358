package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Punishment {
    @NotNull
    private final BanType type;
    @Nullable
    private final String uuid;
    @Nullable
    private final String ip;
    @NotNull
    private final CharSequence reason;
    @Nullable
    private final String executorUuid;
    @Nullable
    private final String executorName;
    @Nullable
    private final String scope;
    @Nullable
    private final String origin;
    private final long time;
    private final long until;
    private final byte template;
    private final boolean silent;
    private final boolean ipBan;
    private boolean active;
    private long id;
    private long removedAt;
    @Nullable
    private String removedByUuid;
    @Nullable
    private String removedByName;
    @Nullable
    private String removalReason;
    private boolean warned;

    public Punishment(@NotNull BanType type, @Nullable String uuid, @Nullable String ip, @NotNull CharSequence reason, @Nullable String executorUuid, @Nullable String executorName, @Nullable String scope, @Nullable String origin, long time, long until, byte template, boolean silent, boolean ipBan, boolean active, long id) {
        this.type = type;
        this.uuid = uuid;
        this.ip = ip;
        this.reason = reason;
        this.executorUuid = executorUuid;
        this.executorName = executorName;
        this.scope = scope;
        this.origin = origin;
        this.time = time;
        this.until = until;
        this.template = template;
        this.silent = silent;
        this.ipBan = ipBan;
        this.active = active;
        this.id = id;
    }

    // Each set bit of the mask replaces the argument at that position with its default.
    public Punishment(BanType type, String uuid, String ip, CharSequence reason, String executorUuid, String executorName, String scope, String origin, long time, long until, byte template, boolean silent, boolean ipBan, boolean active, long id, int mask, DefaultConstructorMarker marker) {
        this(type, uuid, ip, reason, executorUuid, executorName, scope, origin, time, until,
                (mask & 1024) != 0 ? (byte) -1 : template,
                (mask & 2048) != 0 ? false : silent,
                (mask & 4096) != 0 ? false : ipBan,
                (mask & 8192) != 0 ? true : active,
                (mask & 16384) != 0 ? 0L : id);
    }

    @NotNull
    public final BanType getType() {
        return this.type;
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
    public final CharSequence getReason() {
        return this.reason;
    }

    @Nullable
    public final String getExecutorUuid() {
        return this.executorUuid;
    }

    @Nullable
    public final String getExecutorName() {
        return this.executorName;
    }

    @Nullable
    public final String getScope() {
        return this.scope;
    }

    @Nullable
    public final String getOrigin() {
        return this.origin;
    }

    public final long getTime() {
        return this.time;
    }

    public final long getUntil() {
        return this.until;
    }

    public final byte getTemplate() {
        return this.template;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    public final boolean isIpBan() {
        return this.ipBan;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isPermanent() {
        return this.until <= 0L;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getRemovedAt() {
        return this.removedAt;
    }

    public final void setRemovedAt(long removedAt) {
        this.removedAt = removedAt;
    }

    @Nullable
    public final String getRemovedByUuid() {
        return this.removedByUuid;
    }

    public final void setRemovedByUuid(@Nullable String removedByUuid) {
        this.removedByUuid = removedByUuid;
    }

    @Nullable
    public final String getRemovedByName() {
        return this.removedByName;
    }

    public final void setRemovedByName(@Nullable String removedByName) {
        this.removedByName = removedByName;
    }

    @Nullable
    public final String getRemovalReason() {
        return this.removalReason;
    }

    public final void setRemovalReason(@Nullable String removalReason) {
        this.removalReason = removalReason;
    }

    public final boolean isWarned() {
        return this.warned;
    }

    public final void setWarned(boolean warned) {
        this.warned = warned;
    }

    // Mirrors a removal stored by Database.recordRemoval.
    public final void setRemoved(@Nullable String removedByName, @Nullable String removedByUuid, @Nullable CharSequence reason) {
        this.removedByName = removedByName;
        this.removedByUuid = removedByUuid;
        this.removalReason = reason != null ? reason.toString() : null;
        this.active = false;
    }

    // True while the punishment is active, not yet expired at now, and aimed at the uuid, or at
    // the ip for an ip ban.
    public final boolean matches(@Nullable String uuid, @Nullable String ip, long now) {
        if (!this.active || (this.until > 0L && this.until <= now)) {
            return false;
        }
        if (this.uuid != null && this.uuid.equals(uuid)) {
            return true;
        }
        return this.ipBan && this.ip != null && this.ip.equals(ip);
    }
}
