/*
 * Adapts the punishment-removal command to warnings. It supplies the WARNING target type, the
 * warning messages and fallback messages, and a name that getName reads from a string table filled
 * once by the static initializer.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class RemoveWarningCommand extends RemovePunishmentCommand {
    private static String[] strings;

    public RemoveWarningCommand(@NotNull PluginHost plugin) {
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
        return strings[0];
    }

    @Override
    public Messages getFallbackType() {
        return Messages.WARNING_COMMAND_FALLBACK;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1480507801)};
    }

    static {
        initStrings();
    }
}
