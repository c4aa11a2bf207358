package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ChatHandler extends Lambda implements Function1
{
    @NotNull
    protected final MuteNotifyTask target;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(final Object o) {
        this.handle((Database) o);
        return Unit.INSTANCE;
    }

    public final void handle(@NotNull final Database database2) {
        final RecentKeyCache cacheItem = (RecentKeyCache) database2.getPlugin().getPluginByClass(RecentKeyCache.class);
        final CharSequence charSequence = PunishmentMessages.forLevel(database2, this.target.getPunishment(), 0, 0, 6, null);
        final CharSequence reason = (charSequence != null) ? charSequence : (CharSequence) MuteNotifyTask.getDefaultReason(this.target);
        CommandUtils.logMessage(this.target, (CharSequence)MessageBuilder.format(database2, this.target.getPunishment(), this.target.getSender(), reason, 0L, 8, (Object)null));
        if (!cacheItem.tryAcquire((byte)1, this.target.getSender().getRawName())) {
            if (this.target.getConfigManager().getConfig().isBroadcastEnabled()) {
                final Punishment punishment = this.target.getPunishment();
                final PlayerData target = this.target.getSender();
                final Messages message = Messages.CHAT_BROADCAST;
                final String key = ChatHandler.strings[0];
                String value;
                if (((BaseTask) this.target).getConfigManager().getConfig().useDisplayNames()) {
                    value = this.target.getSender().getDisplayName2();
                }
                else {
                    value = this.target.getSender().getServer();
                }
                final String format = MessageBuilder.format(database2, punishment, target, (CharSequence)MessageBuilder.replace((CharSequence)message.replace(key, value), (CharSequence)ChatHandler.strings[1], this.target.getReason()), 0L, 8, (Object)null);
                final PunishmentManager broadcaster = this.target.getPunishmentManager();
                PunishmentManager.sendPunishmentMessage$default(broadcaster, database2, (CharSequence)format, ChatHandler.strings[2], BanType.MUTE, this.target.getPunishment().getOrigin(), false, false, null, 112, null);
                CommandUtils.notifyPlayer$default(database2, NotificationType.NONE, (CharSequence)format, null, null, 12, (Object)null);
            }
        }
    }

    ChatHandler(final MuteNotifyTask target) {
        super(1);
        this.target = target;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 1258481324),
                StringDecoder.decode("", -1793963174),
                StringDecoder.decode("", 30862980) };
    }
}
