package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class SetupHandler extends Lambda implements Function1 {
    protected final SetupCommand command;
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

    public final void invoke(@NotNull Database database) throws SQLException {
        CommandMessenger messenger = BaseTask.messageSender;
        boolean closed = database.isClosed();
        CharSequence message = Messages.DATABASE_CLOSED;
        if (closed) {
            messenger.throwWrapped(message);
            throw new UncheckedException();
        }
        Iterable tables = TableType.all();
        for (TableType table : (Iterable<TableType>) tables) {
            database.selectAll(table);
        }
        CommandUtils.logMessage(this.command,
                TextUtils.format(TextFormat.PRIMARY, strings[0]));
    }

    SetupHandler(SetupCommand command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1087579267)};
    }
}
