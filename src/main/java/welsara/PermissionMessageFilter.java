package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PermissionMessageFilter implements Callback {
    protected final PunishmentContext settings;
    protected final EventBus permissionChecker;
    protected final Database commandContext;
    protected final PunishCommand2 channel;
    protected final PlayerData recipient;
    protected final String[] aliases;
    private static String[] strings;

    static {
        initStrings();
    }
    
    PermissionMessageFilter(final PunishmentContext settings, final EventBus permissionChecker, final Database commandContext, final PunishCommand2 channel, final PlayerData recipient, final String[] aliases) {
        super();
        this.settings = settings;
        this.permissionChecker = permissionChecker;
        this.commandContext = commandContext;
        this.channel = channel;
        this.recipient = recipient;
        this.aliases = aliases;
    }
    
    @Override
    public boolean handle(@Nullable final PlayerEntry subscriber, @NotNull final NotificationType event, @NotNull final String permission) {
        if (event == NotificationType.COMPLETE && Intrinsics.areEqual(permission, this.settings.getTargetName())) {
            if (this.permissionChecker.unregister((Callback)this)) {
                BaseTask.messageSender.sendMessage(this.recipient, MessageBuilder.replace(Messages.PERMISSION_MESSAGE.replace(PermissionMessageFilter.strings[0], this.settings.getTargetName()), PermissionMessageFilter.strings[1], this.settings.getExecutorName()));
            }
        }
        return true;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -389613891),
                StringDecoder.decode("", 1190992272)};
    }
}
