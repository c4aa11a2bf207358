package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class MessageSender3 extends Lambda implements Function1
{
    protected final PunishmentHandler sink;
    protected final Punishment context;
    protected final String prefix;
    protected final String channel;
    protected final String suffix;
    protected final String tag;

    @Override
    public Object invoke(final Object o) {
        this.send((Database) o);
        return Unit.INSTANCE;
    }

    public final void send(@NotNull final Database database2) {
        final CharSequence charSequence = PunishmentUtilsKt.applyRecord(database2, (CharSequence)Messages.PUNISHMENT_INFO, this.context, false, 2, null);
        final CharSequence charSequence2 = database2.formatWithDate(charSequence, this.prefix, this.prefix, this.channel, this.suffix, this.tag);
        final PunishmentManager messenger = this.sink.getPunishmentManager();
        final String channel = this.channel;
        final boolean broadcast = true;
        messenger.dispatchTask(channel, charSequence2, broadcast);
    }

    MessageSender3(final PunishmentHandler sink, final Punishment context, final String prefix, final String channel, final String suffix, final String tag) {
        super(1);
        this.sink = sink;
        this.context = context;
        this.prefix = prefix;
        this.channel = channel;
        this.suffix = suffix;
        this.tag = tag;
    }
}
