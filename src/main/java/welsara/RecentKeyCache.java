package welsara;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RecentKeyCache extends PluginComponent {
    private static final long EXPIRY = TimeUnit.SECONDS.toMillis(10L);
    private final ConcurrentMap<String, Long> keys = new ConcurrentHashMap<>();

    public RecentKeyCache(@NotNull PluginHost plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        this.keys.clear();
    }

    // true when the key was already taken and has not expired; otherwise takes it
    public final boolean tryAcquire(byte kind, @Nullable String key) {
        long now = System.currentTimeMillis();
        String entry = kind + ":" + key;
        this.keys.values().removeIf(time -> now - time > EXPIRY);
        return this.keys.putIfAbsent(entry, now) != null;
    }

    public final void releaseKey(byte kind, @Nullable String key) {
        this.keys.remove(kind + ":" + key);
    }
}
