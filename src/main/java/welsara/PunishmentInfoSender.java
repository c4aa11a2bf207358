package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PunishmentInfoSender extends Lambda implements Function1
{
    protected final PunishmentHandler handler;
    protected final Punishment punishment;
    protected final String name;
    protected final String uuid;
    protected final String ip;
    protected final String server;

    @Override
    public Object invoke(final Object o) {
        this.send((Database) o);
        return Unit.INSTANCE;
    }

    public final void send(@NotNull final Database database) {
        final CharSequence info = PunishmentUtilsKt.applyRecord(database, Messages.PUNISHMENT_INFO, this.punishment, false, 2, null);
        final CharSequence message = database.formatWithDate(info, this.name, this.name, this.uuid, this.ip, this.server);
        final PunishmentManager manager = this.handler.getPunishmentManager();
        manager.dispatchTask(this.uuid, message, true);
    }

    PunishmentInfoSender(final PunishmentHandler handler, final Punishment punishment, final String name, final String uuid, final String ip, final String server) {
        super(1);
        this.handler = handler;
        this.punishment = punishment;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
        this.server = server;
    }
}
