/*
 * Sends a staff message built from the command's arguments. A PrefixStripCallback runs over each
 * argument with prefix strings[1] and an ObjectRef holder that starts as strings[0]. The arguments
 * are then joined, formatted, cut by the length of strings[3], expanded by the database and sent
 * through the PunishmentManager with the holder's final value. When sync is active, that value and
 * the message are also published as a PUNISHMENT notification.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class StaffMessageAction extends Lambda implements Function1 {
    protected final MessageCommand command;
    protected final List args;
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

    public final void invoke(@NotNull Database database) throws IOException, SQLException {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = strings[0];
        String prefix = strings[1];
        // holder.element is read only after forEach returns, so any value the callback sets while
        // walking the args is the one that gets sent and published.
        CollectionsKt.forEach(this.args, (Function1) new PrefixStripCallback(prefix, holder));
        String joined = Messages.format(CollectionsKt.joinToString(this.args,
                strings[2], "", "", -1, "...", null), true);
        // substring(length) drops as many leading characters as strings[3] has; a joined text
        // shorter than that makes substring throw.
        int length = strings[3].length();
        if (joined == null) {
            throw new NullPointerException(strings[4]);
        }
        CharSequence message = database.expandText(joined.substring(length));
        PunishmentManager manager = this.command.getPunishmentManager();
        PunishmentManager.sendPunishmentMessage$default(manager, database, message, (String) holder.element, null,
                this.command.getSender().getServerName(), false, false, this.command.getSender(), 52, null);
        NotificationType type = NotificationType.PUNISHMENT;
        if (database.getBanDatabase().isSyncActive()) {
            CharSequence[] parts = {(String) holder.element, message};
            CommandUtils.publishNotification$default(database, type,
                    ArraysKt.joinToString(parts, strings[5], "", "", -1, "...", null),
                    null, null, 12, null);
        }
    }

    StaffMessageAction(MessageCommand command, List args) {
        super(1);
        this.command = command;
        this.args = args;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -425976083), StringDecoder.decode("", 193785418),
                StringDecoder.decode("", 637987183), StringDecoder.decode("", -444012375),
                StringDecoder.decode("", 988742640), StringDecoder.decode("", 1818528614)};
    }
}
