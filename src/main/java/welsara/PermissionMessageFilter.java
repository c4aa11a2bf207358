/*
 * A callback that waits for a COMPLETE notification naming the context's target. When one arrives,
 * it detaches itself from the event bus and sends the recipient the permission message. The
 * context, bus and recipient are fixed at construction.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PermissionMessageFilter implements Callback {
    protected final PunishmentContext context;
    protected final EventBus eventBus;
    protected final Database database;
    protected final WarnCommand command;
    protected final PlayerData recipient;
    protected final String[] aliases;
    private static String[] strings;

    static {
        initStrings();
    }
    
    PermissionMessageFilter(final PunishmentContext context, final EventBus eventBus, final Database database, final WarnCommand command, final PlayerData recipient, final String[] aliases) {
        super();
        this.context = context;
        this.eventBus = eventBus;
        this.database = database;
        this.command = command;
        this.recipient = recipient;
        this.aliases = aliases;
    }
    
    @Override
    public boolean handle(@Nullable final PlayerEntry subscriber, @NotNull final NotificationType type, @NotNull final String target) {
        // The subscriber plays no part in the match: only the notification type and the target
        // name are compared.
        if (type == NotificationType.COMPLETE && Intrinsics.areEqual(target, this.context.getTargetName())) {
            // The message goes out only when unregister returns true.
            if (this.eventBus.unregister(this)) {
                // Placeholder strings[0] becomes the target name, then strings[1] becomes the
                // executor name.
                BaseTask.messageSender.sendMessage(this.recipient, MessageBuilder.replace(Messages.PERMISSION_MESSAGE.replace(PermissionMessageFilter.strings[0], this.context.getTargetName()), PermissionMessageFilter.strings[1], this.context.getExecutorName()));
            }
        }
        // Returns true whether or not the notification matched.
        return true;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -389613891),
                StringDecoder.decode("", 1190992272)};
    }
}
