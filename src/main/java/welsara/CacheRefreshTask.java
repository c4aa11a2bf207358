package welsara;

import org.jetbrains.annotations.NotNull;

// Sets the time of the next expiry check and reloads the mute cache; CacheRefreshHandler does it on a database session.
final class CacheRefreshTask extends BaseTask {
    @Override
    public void run() {
        getBanDatabase().dispatch(new CacheRefreshHandler(this));
    }

    public CacheRefreshTask(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
