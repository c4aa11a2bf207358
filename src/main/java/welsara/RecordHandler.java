/*
 * Handles one database callback for a record command. It refuses when the ban database is
 * read-only. Otherwise it saves a history entry built from the command's arguments and sends the
 * sender a formatted confirmation.
 */
package welsara;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class RecordHandler extends Lambda implements Function1
{
    protected final RecordCommand command;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(final Object o) {
        this.handle((Database) o);
        return Unit.INSTANCE;
    }

    public final void handle(@NotNull final Database database) {
        if (database.getBanDatabase().isReadOnly()) {
            BaseTask.messageSender.throwWrapped(Messages.READ_ONLY_ERROR);
            // If throwWrapped ever returns, this throw still keeps the save from running against a
            // read-only database.
            throw new UncheckedException();
        }
        String ip = null;
        // The fourth argument is optional and supplies the IP; with fewer than four arguments the
        // history is saved with a null IP. Arguments 1 and 2 must exist, or the indexing below
        // throws.
        if (this.command.getArguments().length >= 4) {
            ip = this.command.getArguments()[3];
        }
        database.saveHistory(this.command.getArguments()[1], this.command.getArguments()[2], ip, false, true);
        BaseTask.messageSender.sendMessage(this.command.getSender(), TextUtils.format(TextFormat.PRIMARY, RecordHandler.strings[0]));
    }

    RecordHandler(final RecordCommand command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 114442758) };
    }
}
