package welsara;

import org.jetbrains.annotations.NotNull;

// The main command's sub-command task that resets the sync table; ResetHandler does it on a database session.
final class ResetCommand extends BaseTask {
    @Override
    public void run() {
        getBanDatabase().dispatch(new ResetHandler(this));
    }

    ResetCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
