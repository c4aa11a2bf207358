package welsara;

final class ReadyListener implements BukkitListener {
    // CheckTask builds this before it checks that ProtocolLib is there, so a missing ProtocolLib is no error.
    ReadyListener(PluginHost plugin) {
        try {
            ChatPacketListener.register(plugin);
        } catch (NoClassDefFoundError absent) {
        }
    }
}
