package welsara;

import org.jetbrains.annotations.Nullable;

// Stand-in: PunishmentManager.getDefaultValue asks it for an object of an optional plugin; which
// object is not known from that caller, so there is none.
final class SessionPool {
    protected static final SessionPool INSTANCE = new SessionPool();

    @Nullable
    public final Object get() {
        return null;
    }

    private SessionPool() {
    }
}
