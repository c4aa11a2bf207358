package welsara;

import org.jetbrains.annotations.NotNull;

final class ChatHandler extends Lambda implements Callback
{
    @NotNull
    protected final PunishmentTask target;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object call(final Object o) {
        this.handle((Database2) o);
        return VoidResult.INSTANCE;
    }

    public final void handle(@NotNull final Database2 database2) {
        final RecentKeyCache cacheItem = (RecentKeyCache) database2.getServices().get(RecentKeyCache.class);
        final CharSequence charSequence = MessageBuilder.findReason(database2, this.target.getPunishment(), 0, 0, 6, null);
        final CharSequence reason = (charSequence != null) ? charSequence : (CharSequence) PunishmentTask.getDefaultReason(this.target);
        CommandUtils.setReason(this.target, (CharSequence)MessageBuilder.format(database2, this.target.getPunishment(), this.target.getSender(), reason, 0L, 8, (Object)null));
        if (!cacheItem.tryAcquire((byte)1, this.target.getSender().getRawName())) {
            if (this.target.getPlugin().getConfig().notifyEnabled()) {
                final Punishment punishment = this.target.getPunishment();
                final PlayerData target = this.target.getSender();
                final Messages message = Messages.CHAT_BROADCAST;
                final String key = ChatHandler.strings[0];
                String value;
                if (((BaseTask) this.target).getPlugin().getConfig().useDisplayName()) {
                    value = this.target.getSender().getDisplayName2();
                }
                else {
                    value = this.target.getSender().getServer();
                }
                final String format = MessageBuilder.format(database2, punishment, target, (CharSequence)MessageBuilder.replace((CharSequence)message.withPlaceholder(key, value), (CharSequence)ChatHandler.strings[1], this.target.getReason()), 0L, 8, (Object)null);
                final Broadcaster broadcaster = this.target.getBroadcaster();
                Broadcaster.broadcast(broadcaster, database2, (CharSequence)format, ChatHandler.strings[2], BanType.CHAT, this.target.getPunishment().getOrigin(), false, false, null, 112, null);
                CommandUtils.send(database2, Colors.NONE, (CharSequence)format, null, null, 12, (Object)null);
            }
        }
    }

    ChatHandler(final PunishmentTask target) {
        super(1);
        this.target = target;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 1258481324),
                StringDecoder.decode("", -1793963174),
                StringDecoder.decode("", 30862980) };
    }
}
