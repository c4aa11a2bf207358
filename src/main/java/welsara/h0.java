package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class h0 extends Lambda implements Function1 {
    protected final SetupCommand command;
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
        CacheMessenger messenger = BaseTask.messageSender;
        boolean closed = database.isClosed();
        CharSequence message = (CharSequence) Messages.DATABASE_CLOSED;
        if (closed) {
            messenger.sendMessage(message);
            throw new UncheckedException();
        }
        Iterable tables = (Iterable) TableType.registry.all();
        for (TableType table : (Iterable<TableType>) tables) {
            database.processAll(table);
        }
        CommandUtils.sendMessage(this.command,
                (CharSequence) Hasher.format(Messages2.STATUS_PREFIX, strings[0]));
    }

    h0(SetupCommand command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1087579267)};
    }
}
