/*
 * Returns a Platform for a PluginHost, reusing the last one built while the host is the same
 * object.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class PlatformFactory {
    private static volatile Platform cached;

    @NotNull
    public static final Platform create(@NotNull PluginHost host) {
        Platform platform = cached;
        if (platform != null && platform.getContext() == host) {
            return platform;
        }
        // Codes 0, 1 and 2 pick an implementation; any other code goes to throwUnsupported, and
        // throw null ensures no Platform is cached if that call returns.
        switch (host.getPlatform()) {
            case 0:
                platform = new BukkitPlatform(host);
                break;
            case 1:
                platform = new BungeeAdapter(host);
                break;
            case 2:
                platform = new VelocityPlatform(host);
                break;
            default:
                ExceptionsKt.throwUnsupported();
                throw null;
        }

        cached = platform;
        return platform;
    }
}
