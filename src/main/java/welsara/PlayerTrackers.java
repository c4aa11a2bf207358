package welsara;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

// Remembers the players whose history row was written since the plugin started.
enum PlayerTrackers {
    TRACKER;

    private final Set<String> tracked = ConcurrentHashMap.newKeySet();

    // True the first time a name is seen.
    public final boolean needsRefresh(@NotNull String name) {
        return this.tracked.add(name);
    }
}
