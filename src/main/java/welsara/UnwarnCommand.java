package welsara;

import org.jetbrains.annotations.NotNull;

public final class UnwarnCommand extends PunishmentCommand {
    private static String[] strings44;

    public UnwarnCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }

    @Override
    public Messages getPunishType() {
        return Messages.WARNING_COMMAND_MESSAGE;
    }

    @Override
    public BanType getTargetType() {
        return BanType.WARNING;
    }

    @Override
    public String getName() {
        return strings44[0];
    }

    @Override
    public Messages getFallbackType() {
        return Messages.WARNING_COMMAND_FALLBACK;
    }

    private static final void initStrings53() {
        strings44 = new String[]{StringDecoder.decode("", 1480507801)};
    }

    static {
        initStrings53();
    }
}
