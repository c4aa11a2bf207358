package welsara;

import java.sql.SQLException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class h2 extends Lambda implements Function1 {
    protected final PlayerCheckTask task;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object o) throws SQLException {
        invoke((Database2) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database2 database) throws SQLException {
        String server = this.task.getName();
        if (server == null) {
            BaseTask base = this.task;
            String uuid = this.task.getUuid();
            PlayerData[] players = base.getPlugin().getPlayers();
            PlayerData found = null;
            for (PlayerData player : players) {
                Preconditions.checkNotNull(player, strings[0]);
                if (Preconditions.equal((Object) player.getRawName(), (Object) uuid)) {
                    found = player;
                    break;
                }
            }
            server = found != null ? found.getServerName() : null;
        }

        if (server == null) {
            BaseTask base = (BaseTask) this.task;
            server = base.getConfigManager().getSettings().getServerName();
        }

        String shortened = Hasher.shorten(server, 32);
        Punishment punishment = PunishmentUtilsKt.formatWithDate(database, this.task.getUuid(),
                this.task.getServer(), BanType.MUTE, shortened, false, false, 48, null);
        if (punishment == null && this.task.getLabel() != null
                && this.task.getConfigManager().getSettings().isFallbackLookupEnabled()) {
            punishment = database.lookup(this.task.getLabel(), this.task.getUuid(), shortened, BanType.MUTE);
        }

        ConfigManager config = this.task.getConfigManager();
        if (config.isLogLevel(3)) {
            config.debug((Object) (strings[1] + this.task.getUuid() + strings[2] + shortened + strings[3] + punishment));
        }

        if (punishment != null) {
            this.task.getStorage().put(this.task.getUuid(), punishment);
        } else {
            this.task.getStorage().getCache().getMap().remove(UUID.fromString(this.task.getUuid()));
        }
    }

    h2(PlayerCheckTask task) {
        super(1);
        this.task = task;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1382942309),
                StringDecoder.decode("", -203548888),
                StringDecoder.decode("", -584760697), StringDecoder.decode("", 271886019)};
    }
}
