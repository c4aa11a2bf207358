package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

final class LoginListener implements BukkitListener {
    private final PunishmentManager manager;
    private final PluginHost plugin;

    // While a lockdown covers this server, a player without its bypass permission is refused with the lock message.
    @EventHandler
    public final void onLogin(@NotNull PlayerLoginEvent event) {
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return;
        }
        LockdownTask task = this.manager.getLockdown();
        if (task == null || task.getReason() == null) {
            return;
        }
        String server = task.getConfigManager().getConfig().getServerName();
        if (ScopeArgument.resolver.matches(server, task.getScope()) && !task.isExempt(this.plugin.wrapSender(event.getPlayer()))) {
            LockdownTask.sendMessage$default(task, event, task.formatMessage(task.getScope(), false), false, 4, null);
        }
    }

    LoginListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.manager = (PunishmentManager) this.plugin.getPluginByClass(PunishmentManager.class);
    }
}
