package welsara;

import org.jetbrains.annotations.NotNull;

final class PlatformDefaults {
    private PlatformDefaults() {
    }

    public static boolean hasPlugin(@NotNull Platform platform, @NotNull String name) {
        return platform.getPlugin(name) != null;
    }

    public static void denyEvent(Platform platform, Object event, CharSequence message, String prefix, boolean flag, String extra, int mask, Object marker) {
        if ((mask & 2) != 0) {
            message = "";
        }
        if ((mask & 4) != 0) {
            prefix = "";
        }
        if ((mask & 8) != 0) {
            flag = true;
        }
        if ((mask & 16) != 0) {
            extra = "";
        }
        platform.denyEvent(event, message, prefix, flag, extra);
    }
}
