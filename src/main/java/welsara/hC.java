package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class hC extends Lambda implements Function1 {
    protected final MessageCommand command;
    protected final List args;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object o) throws IOException, SQLException {
        invoke((Database2) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database2 database) throws IOException, SQLException {
        ObjectHolder holder = new ObjectHolder();
        holder.value = strings[0];
        String prefix = strings[1];
        CollectionUtils.forEach(this.args, (Function1) new PrefixStripCallback(prefix, holder));
        String joined = Messages.format((CharSequence) CollectionUtils.joinToString((Iterable) this.args,
                (CharSequence) strings[2], null, null, 0, null, null, 62, null), true);
        int length = strings[3].length();
        if (joined == null) {
            throw new NullPointerException(strings[4]);
        }
        CharSequence message = database.expand((CharSequence) joined.substring(length));
        PunishmentManager manager = this.command.getManager();
        PunishmentManager.sendPunishmentMessage$default(manager, database, message, (String) holder.value, null,
                this.command.getSource().getRequirementChecker(), false, false, this.command.getSource(), 52, null);
        NotificationType type = NotificationType.PUNISHMENT;
        if (database.getConnection().isConnectionHealthy()) {
            CharSequence[] parts = {(CharSequence) (String) holder.value, message};
            CommandUtils.notifyPlayer$default(database, type,
                    (CharSequence) ArrayUtils.joinToString(parts, (CharSequence) strings[5], null, null, 0, null, null, 62, null),
                    null, null, 12, null);
        }
    }

    hC(MessageCommand command, List args) {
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
