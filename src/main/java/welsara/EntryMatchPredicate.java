/*
 * Tests whether a map entry's Punishment value belongs to a given player, matching either on UUID
 * or on IP address.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class EntryMatchPredicate extends AbstractLambda implements Function1 {
    protected final String uuid;
    protected final String ip;
    @Override
    public Object invoke(final Object o) {
        return this.matches((((Map.Entry)o)));
    }
    public final boolean matches(@NotNull Map.Entry value) {
        // True when uuid is non-null and equals the punishment's UUID, or when ip is non-null,
        // non-empty and equals its IP. For example, a null uuid with an empty ip matches nothing.
        // A value that is not a Punishment makes the cast throw.
        return this.uuid != null && Intrinsics.areEqual(this.uuid,(((Punishment)value.getValue()).getUuid())) || (this.ip != null && this.ip.length() > 0 && Intrinsics.areEqual(this.ip,(((Punishment)value.getValue()).getIp())));
    }

    public EntryMatchPredicate(final String uuid, final String ip) {
        super(1);
        this.uuid = uuid;
        this.ip = ip;
    }
}
