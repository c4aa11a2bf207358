package welsara;

import org.jetbrains.annotations.NotNull;

// The main command's sub-command task that reads every table; h0 does it on a database session.
final class SetupCommand extends BaseTask {
    @Override
    public void run() {
        getDiagnostics().dispatch(new h0(this));
    }

    SetupCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
