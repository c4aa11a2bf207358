package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class SaveHistoryAction extends AbstractLambda implements Function1 {
    protected final PlayerData player;
    @Override
    public Object invoke(final Object conn) {
        this.saveHistory((Database)conn);
        return Unit.INSTANCE;
    }
    public final void saveHistory(@NotNull Database conn) {
        PunishmentUtilsKt.saveHistory(conn, player.getName(), player.getUuidString(), player.getIp(), false, false, 16, null);
    }
    SaveHistoryAction(final PlayerData player) {
        super(1);
        this.player = player;
    }
}
