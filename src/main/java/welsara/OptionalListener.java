package welsara;

import kotlin.jvm.internal.Ref;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

final class OptionalListener implements EventListenerHandle {
    private final ConfigManager logger;
    private final PunishmentManager profile;
    private final BanDatabase settings;

    @EventHandler(priority = EventPriority.MONITOR)
    public final void onLogin(@NotNull PlayerLoginEvent event) {
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return;
        }
        Player player = event.getPlayer();
        String uuid = player.getUniqueId().toString();
        String address = event.getAddress().getHostAddress();
        this.settings.dispatch(new PlayerLoginHandler(this, player, uuid, address, this.logger, this.profile, player.getName(), new Ref.BooleanRef(), this.settings));
    }

    public final void process(@NotNull Database conn, @NotNull PlayerData player, @NotNull String uuid, @NotNull String name, @NotNull String address,
                              @NotNull Punishment punishment) {
        CharSequence message = MessageBuilder.build(conn, punishment, name, uuid, address, this.settings.getServerName(), -1);
        this.profile.sendMessage(player, message.toString());
    }

    OptionalListener(@NotNull PluginHost plugin) {
        this.logger = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
        this.profile = (PunishmentManager) plugin.getPluginByClass(PunishmentManager.class);
        this.settings = (BanDatabase) plugin.getPluginByClass(BanDatabase.class);
    }
}
