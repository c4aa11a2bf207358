package welsara;

import org.jetbrains.annotations.NotNull;

// Stand-in: the sub-command task that owns h4, written only as far as h4 reads it. Its own run()
// (argument and permission checks before dispatching h4) is not known, so it is left out.
final class ResetCommand extends BaseTask {
    ResetCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
