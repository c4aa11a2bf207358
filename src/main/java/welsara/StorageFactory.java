package welsara;

import org.jetbrains.annotations.NotNull;

final class StorageFactory {
    private static volatile Messenger cached;

    @NotNull
    public static final Messenger create(@NotNull PluginHost host) {
        Messenger messenger = cached;
        if (messenger != null && messenger.getContext() == host) {
            return messenger;
        }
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
                ExceptionsKt.throwUnsupported();
                throw null;
        }

        cached = messenger;
        return messenger;
    }
}
