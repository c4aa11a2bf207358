package welsara;

import org.jetbrains.annotations.NotNull;

final class StorageFactory {
    @NotNull
    public static final Messenger create(@NotNull PluginHost host) {
        Messenger messenger;
        switch (host.getStatus()) {
            case 0:
                messenger = (Messenger) (new BukkitPlatform(host));
                break;
            case 1:
                messenger = (Messenger) (new BungeeAdapter(host));
                break;
            case 2:
                messenger = (Messenger) (new VelocityPlatform(host));
                break;
            default:
                Unreachable.fail();
                throw null;
        }

        return messenger;
    }
}
