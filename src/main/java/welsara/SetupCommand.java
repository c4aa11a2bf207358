package welsara;

import org.jetbrains.annotations.NotNull;

// The main command's sub-command task that reads every table; SetupHandler does it on a database session.
final class SetupCommand extends BaseTask {
    @Override
    public void run() {
        getBanDatabase().dispatch(new SetupHandler(this));
    }

    SetupCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
