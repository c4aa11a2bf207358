package welsara;

import org.jetbrains.annotations.NotNull;

final class MuteNotifyTask extends BaseTask {
    private final Punishment punishment;
    private final CharSequence reason;

    public final Punishment getPunishment() {
        return this.punishment;
    }

    public final CharSequence getReason() {
        return this.reason;
    }

    // the text shown when the mute has no reason of its own
    public static final CharSequence getDefaultReason(@NotNull MuteNotifyTask task) {
        return task.punishment.isPermanent() ? Messages.permanentReason : Messages.temporaryReason;
    }

    @Override
    public void run() {
        this.getBanDatabase().dispatch(new MutedChatNotifier(this));
    }

    public MuteNotifyTask(@NotNull PluginHost plugin, @NotNull Punishment punishment, @NotNull CharSequence reason) {
        super(plugin);
        this.punishment = punishment;
        this.reason = reason;
    }
}
