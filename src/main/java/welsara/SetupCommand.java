package welsara;

import org.jetbrains.annotations.NotNull;

// Stand-in: the sub-command task that owns h0, written only as far as h0 reads it. Its own run()
// (argument and permission checks before dispatching h0) is not known, so it is left out.
final class SetupCommand extends BaseTask {
    SetupCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
