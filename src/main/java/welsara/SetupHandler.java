package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

/**
 * Runs setup for the setup command by calling selectAll on every table that TableType.all()
 * returns, then replies with a confirmation. A closed database leads to a wrapped message via
 * BaseTask.messageSender, followed by an UncheckedException so the method never falls through.
 */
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
        if (database.isClosed()) {
            BaseTask.messageSender.throwWrapped(Messages.DATABASE_CLOSED);
            throw new UncheckedException();
        }
        // An SQLException from any table stops the loop, leaves later tables untouched and skips
        // the reply; the untyped invoke rethrows it unchanged.
        for (TableType table : TableType.all()) {
            database.selectAll(table);
        }
        CommandUtils.reply(this.command,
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
