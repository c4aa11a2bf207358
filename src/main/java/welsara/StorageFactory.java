package welsara;

import org.jetbrains.annotations.NotNull;

final class StorageFactory {
    private static volatile Platform cached;

    @NotNull
    public static final Platform create(@NotNull PluginHost host) {
        Platform messenger = cached;
        if (messenger != null && messenger.getContext() == host) {
            return messenger;
        }
        switch (host.getPlatform()) {
            case 0:
                messenger = (Platform) (new BukkitPlatform(host));
                break;
            case 1:
                messenger = (Platform) (new BungeeAdapter(host));
                break;
            case 2:
                messenger = (Platform) (new VelocityPlatform(host));
                break;
            default:
                ExceptionsKt.throwUnsupported();
                throw null;
        }

        cached = messenger;
        return messenger;
    }
}
