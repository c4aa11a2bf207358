package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

// The main command's sub-command task that sends its words as a staff message; StaffMessageAction does it on a database session.
final class MessageCommand extends BaseTask {
    private final String[] args;

    @Override
    public void run() {
        getBanDatabase().dispatch(new StaffMessageAction(this, ArraysKt.toMutableList(this.args)));
    }

    MessageCommand(@NotNull String[] args, @NotNull PluginHost plugin) {
        super(plugin);
        this.args = args;
    }
}
