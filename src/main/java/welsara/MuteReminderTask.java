package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Runs a while after a player joined, once the mute cache has been reloaded for them: tells a
// muted player about the mute.
final class MuteReminderTask extends Lambda implements Function1, Runnable {
    protected final PunishmentManager manager;
    protected final String uuid;
    protected final String name;

    @Override
    public final void run() {
        this.manager.getBanDatabase().dispatch(this);
    }

    @Override
    public Object invoke(Object o) {
        this.notifyMute((Database) o);
        return Unit.INSTANCE;
    }

    public final void notifyMute(@NotNull Database database) {
        PlayerData player = this.manager.getPlayerByUuid(this.uuid);
        if (player == null) {
            return;
        }
        PunishmentCache cache = (PunishmentCache) database.getPlugin().getPluginByClass(PunishmentCache.class);
        Punishment mute = cache.getPunishment(player.getUuid(), this.name, player.getServerName());
        if (mute != null) {
            PunishmentCache.sendPunishmentMessage$default(cache, database, player, mute, 0, 4, null);
        }
    }

    MuteReminderTask(PunishmentManager manager, String uuid, String name) {
        super(1);
        this.manager = manager;
        this.uuid = uuid;
        this.name = name;
    }
}
