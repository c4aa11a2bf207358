package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.jetbrains.annotations.NotNull;

final class MainListener implements BukkitListener {
    private final PunishmentManager punishmentManager;
    private final PunishmentCache punishmentCache;
    private final PluginHost plugin;

    @EventHandler
    public final void onPreLogin(@NotNull AsyncPlayerPreLoginEvent event) {
        if (event.getLoginResult() == AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            this.punishmentManager.getPunishmentHandler().processPunishment(event);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public final void onChat(@NotNull AsyncPlayerChatEvent event) {
        this.punishmentCache.getMuteHandler().handleChat(event, event.getMessage(), this.plugin.wrapSender(event.getPlayer()), true);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public final void onCommand(@NotNull PlayerCommandPreprocessEvent event) {
        ChatMuteHandler.handleChat$default(this.punishmentCache.getMuteHandler(), event, event.getMessage(), this.plugin.wrapSender(event.getPlayer()), false, 8, null);
    }

    MainListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.punishmentManager = (PunishmentManager) this.plugin.getPluginByClass(PunishmentManager.class);
        this.punishmentCache = (PunishmentCache) this.plugin.getPluginByClass(PunishmentCache.class);
    }
}
