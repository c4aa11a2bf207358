/*
 * Runs a periodic update task. The static block assembles a URL from decoded text and
 * StringConstants pieces. onEnable reloads the config and, if the URL is non-empty, starts a
 * single-thread scheduler that runs UpdateTask at once and then every two days. onDisable stops
 * that scheduler.
 */
package welsara;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

class UpdateChecker extends PluginComponent {
    /**
     * Static, so all instances share it; onEnable overwrites it after scheduling, so a later
     * enable uses the replacement value.
     */
    private static @Nullable String url;
    private @Nullable ScheduledExecutorService scheduler;

    public UpdateChecker(PluginHost plugin) {
        super(plugin);
    }

    @Override
    public void onDisable() {
        if (scheduler != null) {
            try {
                scheduler.shutdown();
                // shutdown lets a running task finish, and the wait is capped at one second.
                scheduler.awaitTermination(1L, TimeUnit.SECONDS);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        scheduler = null;
    }

    @Override
    public void onEnable() {
        var self = plugin;
        ((ConfigManager) self.getPluginByClass(ConfigManager.class)).reload();
        var addr = url;

        if (addr == null || addr.isEmpty()) {
            return;
        }

        scheduler = Executors.newScheduledThreadPool(1, self.getExecutor().getThreadFactory());
        scheduler.scheduleAtFixedRate(new UpdateTask(new Object[] { addr, self }), 0L, 2L, TimeUnit.DAYS);
        url = Sources.decode("", -1291163121);
    }

    static {
        try {
            url = Sources.decode("", -1919535639);
            url += StringConstants.FIRST;
            url += StringConstants.SECOND;
            url += StringConstants.THIRD;
            url += StringConstants.FOURTH;
            url += StringConstants.FIFTH;
            url += StringConstants.SIXTH.replace(Sources.decode("", -204566703), Sources.decode("", -685656892));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
