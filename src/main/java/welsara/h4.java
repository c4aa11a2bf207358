package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class h4 extends Lambda implements Function1 {
    protected final ResetCommand command;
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
        database.getConnection().setPaused(true);
        TableType table = TableType.SYNC;
        QueryHelper.executeQuery(database.prepare(TextValue
                .of(TextValue.lengthOf(TextValue.wrap(strings[0] + table), (CharSequence) strings[1]))));
        CommandUtils.sendMessage(this.command, (CharSequence) Messages2.get(strings[2]));
        EventBus.publish$default((EventBus) database.getServices().get(EventBus.class), NotificationType.DATABASE_RESET,
                database, null, 0L, 12, null);
    }

    h4(ResetCommand command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 93199174), StringDecoder.decode("", -1529084200),
                StringDecoder.decode("", 976268129)};
    }
}
