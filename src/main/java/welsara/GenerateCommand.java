package welsara;

import org.jetbrains.annotations.NotNull;

// Stand-in: the sub-command task that owns h6, written only as far as h6 reads it. Its own run()
// (argument and permission checks before dispatching h6) is not known, so it is left out.
final class GenerateCommand extends BaseTask {
    GenerateCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
