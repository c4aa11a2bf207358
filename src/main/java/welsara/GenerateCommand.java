package welsara;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

// The main command's sub-command task that stores random test bans: the count, then the chances in percent of a
// permanent, an IP, a wildcard IP and an expired ban; GenerateHandler does it on a database session.
final class GenerateCommand extends BaseTask {
    private final String[] args;

    @Override
    public void run() {
        getBanDatabase().dispatch(new GenerateHandler(this, StringArrays.getIntOrDefault(this.args, 1, 0), new ArrayList(), new RandomSource(0L, 1, null),
                StringArrays.getIntOrDefault(this.args, 2, 0), StringArrays.getIntOrDefault(this.args, 3, 0),
                StringArrays.getIntOrDefault(this.args, 4, 0), StringArrays.getIntOrDefault(this.args, 5, 0), new ArrayList()));
    }

    GenerateCommand(@NotNull String[] args, @NotNull PluginHost plugin) {
        super(plugin);
        this.args = args;
    }
}
