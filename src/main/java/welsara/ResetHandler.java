/*
 * Handles the reset command: it pauses the BanDatabase, then runs a statement built from
 * strings[0], the SYNC table name and strings[1]. After that it replies with a confirmation and
 * publishes a DATABASE_RESET notification on the plugin's EventBus.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ResetHandler extends Lambda implements Function1 {
    protected final ResetCommand command;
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
        // The pause is set before the statement runs and is still in place when the method
        // returns.
        database.getBanDatabase().setPaused(true);
        TableType table = TableType.SYNC;
        QueryHelper.execute(database.prepare(TextValue
                .of(TextValue.appendFlag(TextValue.wrap(strings[0] + table), strings[1]))));
        CommandUtils.reply(this.command, TextUtils.format(TextFormat.PRIMARY, strings[2]));
        // The event is published only after the statement succeeds; an SQLException from execute
        // skips both the reply and the event and is rethrown by the untyped invoke.
        EventBus.publish$default((EventBus) database.getPlugin().getPluginByClass(EventBus.class), NotificationType.DATABASE_RESET,
                database, null, 0L, 12, null);
    }

    ResetHandler(ResetCommand command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 93199174), StringDecoder.decode("", -1529084200),
                StringDecoder.decode("", 976268129)};
    }
}
