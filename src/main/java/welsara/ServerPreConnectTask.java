package welsara;

import com.velocitypowered.api.event.player.ServerPreConnectEvent;

import org.jetbrains.annotations.NotNull;

final class ServerPreConnectTask implements Runnable {
    private final ServerConnectListener listener;
    private final ServerPreConnectEvent event;

    @Override
    public void run() {
        this.listener.getPunishmentManager().getPunishmentHandler().processPunishment(this.event);
    }

    public ServerPreConnectTask(@NotNull ServerConnectListener listener, @NotNull ServerPreConnectEvent event) {
        this.listener = listener;
        this.event = event;
    }
}
