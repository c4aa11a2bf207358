/*
 * Database callback for the delete command: it looks up a history entry by the command's second
 * argument, deletes it and replies with a formatted confirmation that contains the entry's name. A
 * closed database or an unknown player leads to a wrapped message thrown through
 * BaseTask.messageSender, followed by an UncheckedException so the method never falls through. The
 * untyped invoke rethrows checked exceptions from the typed one unchanged.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class DeleteHandler extends Lambda implements Function1 {
    protected final DeleteCommand command;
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
        // Only args[1] is read here; a command with fewer than two arguments raises an index
        // exception before any lookup.
        HistoryEntry entry = database.lookupPlayer(this.command.getArgs()[1]);
        if (entry != null) {
            database.delete(entry);
            CommandUtils.reply(this.command,
                    TextUtils.format(TextFormat.PRIMARY, strings[0]) + TextUtils.format(TextFormat.SECONDARY, entry.getName()) + TextUtils.format(TextFormat.PRIMARY, strings[1]));
            return;
        }
        BaseTask.messageSender.throwWrapped(Messages.NOT_FOUND);
        throw new UncheckedException();
    }

    DeleteHandler(DeleteCommand command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 241460644), StringDecoder.decode("", -125185404)};
    }
}
