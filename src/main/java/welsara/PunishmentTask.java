package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Announces a new punishment: to the players of this server allowed to see it (all of them when node is null)
// and, unless silent, to the other servers over the EventBus.
final class PunishmentTask extends BaseTask implements Function1 {
    private final PunishmentContext context;
    private final PlayerData target;
    private final String node;
    private final CharSequence message;
    private final String permission;
    private final boolean silent;
    private final boolean history;

    @Override
    public void run() {
        this.getBanDatabase().dispatch(this);
    }

    @Override
    public Object invoke(Object o) {
        this.announce((Database) o);
        return Unit.INSTANCE;
    }

    public final void announce(@NotNull Database database) {
        Punishment punishment = this.context.getPunishment();
        CharSequence text = database.formatOptional(database.applyRecordAndTarget(this.message, punishment, this.context.getRecord(), true), this.target);
        this.getPunishmentManager().sendPunishmentMessage(database, text, this.node, punishment.getType(), this.permission, !this.silent, this.history, this.context.getPlayer());
        if (!this.silent) {
            CommandUtils.publishNotification(database, NotificationType.NONE, text, null, null);
        }
    }

    public PunishmentTask(@NotNull PunishmentContext context, @Nullable PlayerData target, @Nullable String node, @NotNull CharSequence message, @NotNull PluginHost plugin,
                          @Nullable String permission, boolean silent, boolean history) {
        super(plugin);
        this.context = context;
        this.target = target;
        this.node = node;
        this.message = message;
        this.permission = permission;
        this.silent = silent;
        this.history = history;
    }

    public PunishmentTask(PunishmentContext context, PlayerData target, String node, CharSequence message, PluginHost plugin, String permission, boolean silent,
                          boolean history, int mask, DefaultConstructorMarker marker) {
        this(context, target, node, message, plugin, (mask & 32) != 0 ? null : permission, (mask & 64) != 0 ? context.isSilent() : silent,
                (mask & 128) != 0 ? false : history);
    }
}
