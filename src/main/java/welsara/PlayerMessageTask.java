package welsara;

import org.jetbrains.annotations.NotNull;

// Sends a message to the player with the given uuid when they are on this server; unless silent,
// the console gets it too.
final class PlayerMessageTask implements Runnable {
    private final PluginHost plugin;
    private final String uuid;
    private final CharSequence message;
    private final boolean silent;

    @Override
    public void run() {
        for (PlayerData player : this.plugin.getOnlinePlayers()) {
            if (this.uuid.equals(player.getUuidString())) {
                BaseTask.messageSender.sendMessage(player, this.message);
                if (!this.silent) {
                    BaseTask.messageSender.sendMessage(this.plugin.getConsole(), this.message);
                }
                return;
            }
        }
    }

    PlayerMessageTask(@NotNull PluginHost plugin, @NotNull String uuid, @NotNull CharSequence message, boolean silent) {
        this.plugin = plugin;
        this.uuid = uuid;
        this.message = message;
        this.silent = silent;
    }
}
