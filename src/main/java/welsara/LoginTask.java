package welsara;

import net.md_5.bungee.api.event.LoginEvent;

import org.jetbrains.annotations.NotNull;

final class LoginTask implements Runnable {
    private final BungeeLoginListener listener;
    private final LoginEvent event;

    @Override
    public void run() {
        try {
            ((LoginBanHandler) this.listener.getPunishmentManager().getPunishmentHandler()).onLogin(this.event);
        } finally {
            this.event.completeIntent((BungeePlugin) this.listener.getPlugin());
        }
    }

    public LoginTask(@NotNull BungeeLoginListener listener, @NotNull LoginEvent event) {
        this.listener = listener;
        this.event = event;
    }
}
