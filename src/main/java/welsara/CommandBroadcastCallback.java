/*
 * When invoked with a database, sends the source entry's command as a punishment message through
 * its PunishmentManager. When the entry is marked for broadcast and the ban database is enabled,
 * it also publishes an ACCENT notification.
 */
package welsara;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class CommandBroadcastCallback extends AbstractLambda implements Function1 {

    protected final CommandEntry source;
    private static String[] strings;
    static {
        initStrings();
    }

    @Override
    public Object invoke(Object context) {
        this.broadcastCommand((Database) context);
        return Unit.INSTANCE;
    }

    public final void broadcastCommand(@NotNull Database context) {
        PunishmentManager manager = this.source.getPunishmentManager();
        PunishmentManager.sendPunishmentMessage$default(manager, context, this.source.getCommand(), strings[0], null, null, false, false, null, 124, null);
        if (this.source.isBroadcast() && context.getBanDatabase().isEnabled()) {
            NotificationType type = NotificationType.ACCENT;
            // The label and the command are joined with a fixed separator. A limit of -1 means the
            // "..." truncation never applies, so both parts always appear.
            CharSequence[] parts = {this.source.getLabel(), this.source.getCommand()};
            CommandUtils.publishNotification$default(context, type,
                    ArraysKt.joinToString(parts, strings[1], "", "", -1, "...", null),
                    null, null, 12, null);
        }
    }

    CommandBroadcastCallback(CommandEntry source) {
        super(1);
        this.source = source;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecryptor.decrypt("", 1700174788),
                StringDecryptor.decrypt("", -1413800737)};
    }
}
