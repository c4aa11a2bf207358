package welsara;

import welsara.api.Entry;

final class EntryImpl implements Entry {
    private final long id;
    private final String type;
    private final String uuid;
    private final String ip;
    private final String reason;
    private final String executorUuid;
    private final String executorName;
    private final String scope;
    private final String origin;
    private final boolean silent;
    private final long until;
    private final String removedByName;
    private final String removalReason;
    private final long time;
    private final boolean active;
    private final boolean ipBan;
    private final String removedByUuid;

    EntryImpl(long id, String type, String uuid, String ip, String reason, String executorUuid, String executorName, String scope, String origin, boolean silent, long until, String removedByName, String removalReason, long time, boolean active, boolean ipBan, String removedByUuid) {
        this.id = id;
        this.type = type;
        this.uuid = uuid;
        this.ip = ip;
        this.reason = reason;
        this.executorUuid = executorUuid;
        this.executorName = executorName;
        this.scope = scope;
        this.origin = origin;
        this.silent = silent;
        this.until = until;
        this.removedByName = removedByName;
        this.removalReason = removalReason;
        this.time = time;
        this.active = active;
        this.ipBan = ipBan;
        this.removedByUuid = removedByUuid;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public String getIp() {
        return this.ip;
    }

    @Override
    public String getReason() {
        return this.reason;
    }

    @Override
    public String getExecutorUuid() {
        return this.executorUuid;
    }

    @Override
    public String getExecutorName() {
        return this.executorName;
    }

    @Override
    public String getScope() {
        return this.scope;
    }

    @Override
    public String getOrigin() {
        return this.origin;
    }

    @Override
    public boolean isSilent() {
        return this.silent;
    }

    @Override
    public long getUntil() {
        return this.until;
    }

    @Override
    public String getRemovedByName() {
        return this.removedByName;
    }

    @Override
    public String getRemovalReason() {
        return this.removalReason;
    }

    @Override
    public long getTime() {
        return this.time;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public boolean isIpBan() {
        return this.ipBan;
    }

    @Override
    public String getRemovedByUuid() {
        return this.removedByUuid;
    }
}
