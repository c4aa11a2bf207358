package welsara;

import org.jetbrains.annotations.NotNull;

// Stand-in: the listener of the incoming plug-in channel that ChannelListenerRegistration makes and registers. Neither
// the channel nor what the listener does with a message is known from that caller, so registering does nothing.
final class ChannelListener {
    private final PluginHost plugin;

    public final void register(@NotNull Object channel) {
    }

    ChannelListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }
}
