package welsara;

final class ProtocolLibHook implements BukkitListener {
    // ProtocolLibHookTask builds this before it checks that ProtocolLib is there, so a missing ProtocolLib is no error.
    ProtocolLibHook(PluginHost plugin) {
        try {
            ChatPacketListener.register(plugin);
        } catch (NoClassDefFoundError absent) {
        }
    }
}
