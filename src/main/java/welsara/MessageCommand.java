package welsara;

import org.jetbrains.annotations.NotNull;

// Stand-in: the sub-command task that owns hC, written only as far as hC reads it. Its own run()
// (argument and permission checks before dispatching hC) is not known, so it is left out.
final class MessageCommand extends BaseTask {
    MessageCommand(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
