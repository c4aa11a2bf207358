/*
 * Refreshes the cached mute of one player for a PlayerCheckTask. It settles a server name, cuts it
 * to 32 characters and queries a MUTE for the task's UUID. It may fall back to a label match, then
 * either stores the punishment in the task's storage or removes the UUID from the mute cache when
 * nothing is found.
 */
package welsara;

import java.sql.SQLException;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

final class MuteReloadHandler extends Lambda implements Function1 {
    protected final PlayerCheckTask task;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object o) {
        try {
            invoke((Database) o);
        } catch (Throwable thrown) {
            throw ExceptionsKt.sneakyThrow(thrown);
        }
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database database) throws SQLException {
        // The server name comes from the task name, else from the first online player whose UUID
        // string equals the task UUID, else from the configured server name.
        String server = this.task.getName();
        if (server == null) {
            String uuid = this.task.getUuid();
            PlayerData[] players = this.task.getPlugin().getOnlinePlayers();
            PlayerData found = null;
            for (PlayerData player : players) {
                Intrinsics.checkNotNullExpressionValue(player, strings[0]);
                if (Intrinsics.areEqual(player.getUuidString(), uuid)) {
                    found = player;
                    break;
                }
            }
            server = found != null ? found.getServerName() : null;
        }

        if (server == null) {
            server = this.task.getConfigManager().getConfig().getServerName();
        }

        // take(32) keeps at most the first 32 characters; a 40-character name loses its last 8,
        // and shorter names pass unchanged.
        String shortened = StringsKt.take(server, 32);
        Punishment punishment = PunishmentUtilsKt.queryPunishment(database, this.task.getUuid(),
                this.task.getServer(), BanType.MUTE, shortened, false, false, 48, null);
        // The label lookup runs only when the first query found nothing, the task has a label and
        // the config enables fallback lookup.
        if (punishment == null && this.task.getLabel() != null
                && this.task.getConfigManager().getConfig().isFallbackLookupEnabled()) {
            punishment = database.findMatchingPunishment(this.task.getLabel(), this.task.getUuid(), shortened, BanType.MUTE);
        }

        ConfigManager config = this.task.getConfigManager();
        // The debug text is concatenated only when isDebug(3) is true.
        if (config.isDebug(3)) {
            config.debug(strings[1] + this.task.getUuid() + strings[2] + shortened + strings[3] + punishment);
        }

        if (punishment != null) {
            this.task.getStorage().addPunishment(this.task.getUuid(), punishment);
        } else {
            // UUID.fromString throws IllegalArgumentException for a task UUID that is not in UUID
            // form, so a malformed UUID fails here when no punishment is found.
            this.task.getStorage().getMuteHandler().getCache().remove(UUID.fromString(this.task.getUuid()));
        }
    }

    MuteReloadHandler(PlayerCheckTask task) {
        super(1);
        this.task = task;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1382942309),
                StringDecoder.decode("", -203548888),
                StringDecoder.decode("", -584760697), StringDecoder.decode("", 271886019)};
    }
}
