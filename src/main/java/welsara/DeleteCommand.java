package welsara;

import org.jetbrains.annotations.NotNull;

// The main command's sub-command task that deletes the stored history entry of a player; DeleteHandler does it on a
// database session.
final class DeleteCommand extends BaseTask {
    private final String[] args;

    @Override
    public void run() {
        getBanDatabase().dispatch(new DeleteHandler(this));
    }

    public final String[] getArgs() {
        return this.args;
    }

    DeleteCommand(@NotNull String[] args, @NotNull PluginHost plugin) {
        super(plugin);
        this.args = args;
    }
}
