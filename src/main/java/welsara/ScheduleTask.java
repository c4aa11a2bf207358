package welsara;

import org.jetbrains.annotations.NotNull;

public final class ScheduleTask extends BaseTask {

    public ScheduleTask(@NotNull PluginHost plugin) {
        super(plugin);
    }

    @Override
    public void run() {
        getBanDatabase().dispatch(new ScheduleAction(this));
    }

}
