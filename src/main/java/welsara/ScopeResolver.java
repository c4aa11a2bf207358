package welsara;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ScopeResolver {
    private static String[] strings;

    static {
        initStrings();
    }

    // takes the server-scope argument out of the arguments
    @NotNull
    public final ScopeArgument resolve(@NotNull PlayerData sender, @NotNull List args, @NotNull String defaultServer, boolean keepArgument) {
        Iterator iterator = args.iterator();
        while (iterator.hasNext()) {
            String arg = (String) iterator.next();
            if (arg.startsWith(strings[0])) {
                if (!keepArgument) {
                    iterator.remove();
                }
                int index = arg.indexOf(strings[1]);
                String scope = index < 0 ? arg : arg.substring(index + strings[1].length());
                return new ScopeArgument(this.format(scope, defaultServer, sender));
            }
        }
        return new ScopeArgument(null);
    }

    public static ScopeArgument resolve$default(ScopeResolver resolver, PlayerData sender, List args, String defaultServer, boolean keepArgument, int mask, Object marker) {
        if ((mask & 8) != 0) {
            keepArgument = false;
        }

        return resolver.resolve(sender, args, defaultServer, keepArgument);
    }

    // an empty scope stands for the server the sender is on
    @NotNull
    public final String format(@Nullable String scope, @NotNull String defaultServer, @NotNull PlayerData sender) {
        if (scope == null || scope.trim().isEmpty()) {
            String server = sender.getServerName();
            return server != null ? server : defaultServer;
        }
        return this.normalize(scope);
    }

    @NotNull
    public final String normalize(@Nullable String scope) {
        if (scope == null || scope.trim().isEmpty()) {
            return "*";
        }
        return scope.trim();
    }

    public final boolean isWildcard(@Nullable String scope) {
        return "*".equals(scope);
    }

    public final boolean matches(@Nullable String scope, @Nullable String server) {
        if (this.isWildcard(scope) || this.isWildcard(server)) {
            return true;
        }
        return scope != null && scope.equalsIgnoreCase(server);
    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 436438289),
                StringDecoder.decode("", -458861899)};
    }
}
