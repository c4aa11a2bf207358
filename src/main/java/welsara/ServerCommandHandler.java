package welsara;

import org.jetbrains.annotations.NotNull;

final class ServerCommandHandler extends Lambda implements Callback
{
    protected final PrintCommandTask command;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object call(final Object o) {
        this.handle((Database2) o);
        return VoidResult.INSTANCE;
    }

    public final void handle(@NotNull final Database2 database2) {
        if (database2.isReadOnly()) {
            BaseTask.messageSender.fail((CharSequence)Messages.READ_ONLY_ERROR);
            throw new UnreachableException();
        }
        String service = null;
        if (this.command.getArguments().length >= 4) {
            service = this.command.getArguments()[3];
        }
        database2.register(this.command.getArguments()[1], this.command.getArguments()[2], service, false, true);
        BaseTask.messageSender.send(this.command.getSender(), (CharSequence)ListUtilsKt.format(Messages2.COMMAND_SUCCESS, ServerCommandHandler.strings[0]));
    }

    ServerCommandHandler(final PrintCommandTask command) {
        super(1);
        this.command = command;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 114442758) };
    }
}
