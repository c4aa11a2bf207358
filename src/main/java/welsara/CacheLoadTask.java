package welsara;

import org.jetbrains.annotations.NotNull;

public final class CacheLoadTask extends BaseTask {

    public CacheLoadTask(@NotNull PluginHost plugin) {
        super(plugin);
    }

    @Override
    public void run() {
        getBanDatabase().dispatch(new CacheLoadHandler(this));
    }

}
