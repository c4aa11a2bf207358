package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class MutedChatNotifier extends Lambda implements Function1
{
    @NotNull
    protected final MuteNotifyTask task;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(final Object o) {
        this.handle((Database) o);
        return Unit.INSTANCE;
    }

    public final void handle(@NotNull final Database database) {
        final RecentKeyCache recentKeys = (RecentKeyCache) database.getPlugin().getPluginByClass(RecentKeyCache.class);
        final CharSequence levelReason = PunishmentMessages.forLevel(database, this.task.getPunishment(), 0, 0, 6, null);
        final CharSequence reason = (levelReason != null) ? levelReason : MuteNotifyTask.getDefaultReason(this.task);
        CommandUtils.reply(this.task, MessageBuilder.format(database, this.task.getPunishment(), this.task.getSender(), reason, 0L, 8, null));
        if (!recentKeys.tryAcquire((byte)1, this.task.getSender().getUuidString())) {
            if (this.task.getConfigManager().getConfig().isBroadcastEnabled()) {
                final Punishment punishment = this.task.getPunishment();
                final PlayerData player = this.task.getSender();
                final Messages message = Messages.CHAT_BROADCAST;
                final String key = MutedChatNotifier.strings[0];
                String value;
                if (this.task.getConfigManager().getConfig().useDisplayNames()) {
                    value = this.task.getSender().getDisplayName();
                }
                else {
                    value = this.task.getSender().getName();
                }
                final String format = MessageBuilder.format(database, punishment, player, MessageBuilder.replace(message.replace(key, value), MutedChatNotifier.strings[1], this.task.getReason()), 0L, 8, null);
                final PunishmentManager broadcaster = this.task.getPunishmentManager();
                PunishmentManager.sendPunishmentMessage$default(broadcaster, database, format, MutedChatNotifier.strings[2], BanType.MUTE, this.task.getPunishment().getOrigin(), false, false, null, 112, null);
                CommandUtils.publishNotification$default(database, NotificationType.NONE, format, null, null, 12, null);
            }
        }
    }

    MutedChatNotifier(final MuteNotifyTask task) {
        super(1);
        this.task = task;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 1258481324),
                StringDecoder.decode("", -1793963174),
                StringDecoder.decode("", 30862980) };
    }
}
