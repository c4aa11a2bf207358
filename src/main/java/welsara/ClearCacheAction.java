package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class ClearCacheAction extends AbstractLambda implements Function1 {
    protected final PlayerData cache;
    @Override
    public Object invoke(final Object conn) {
        this.clearCache((Database)conn);
        return Unit.INSTANCE;
    }
    public final void clearCache(@NotNull Database conn) {
        PunishmentUtilsKt.saveHistory(conn, cache.getName(), cache.getUuidString(), cache.getIp(), false, false, 16, null);
    }
    ClearCacheAction(final PlayerData cache) {
        super(1);
        this.cache = cache;
    }
}
