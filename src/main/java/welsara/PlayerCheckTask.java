package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Reloads the cached mute of one player; MuteReloadHandler does the lookup on a database session.
final class PlayerCheckTask extends BaseTask {
    @Nullable
    private final String name;
    @NotNull
    private final String uuid;
    @Nullable
    private final String server;
    @Nullable
    private final String label;

    @Override
    public void run() {
        getBanDatabase().dispatch(new MuteReloadHandler(this));
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getUuid() {
        return this.uuid;
    }

    @Nullable
    public final String getServer() {
        return this.server;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public PlayerCheckTask(@NotNull PluginHost plugin, @Nullable String name, @NotNull String uuid, @Nullable String server, @Nullable String label) {
        super(plugin);
        this.name = name;
        this.uuid = uuid;
        this.server = server;
        this.label = label;
    }
}
