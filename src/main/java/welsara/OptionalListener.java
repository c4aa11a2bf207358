package welsara;

import kotlin.jvm.internal.Ref;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

final class OptionalListener implements BukkitListener {
    private final ConfigManager configManager;
    private final PunishmentManager punishmentManager;
    private final BanDatabase database;

    @EventHandler(priority = EventPriority.MONITOR)
    public final void onLogin(@NotNull PlayerLoginEvent event) {
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return;
        }
        Player player = event.getPlayer();
        String uuid = player.getUniqueId().toString();
        String address = event.getAddress().getHostAddress();
        this.database.dispatch(new PlayerLoginHandler(this, player, uuid, address, this.configManager, this.punishmentManager, player.getName(), new Ref.BooleanRef(), this.database));
    }

    public final void process(@NotNull Database session, @NotNull PlayerData player, @NotNull String uuid, @NotNull String name, @NotNull String address,
                              @NotNull Punishment punishment) {
        CharSequence message = MessageBuilder.build(session, punishment, name, uuid, address, this.database.getServerName(), -1);
        this.punishmentManager.kick(player, message.toString());
    }

    OptionalListener(@NotNull PluginHost plugin) {
        this.configManager = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
        this.punishmentManager = (PunishmentManager) plugin.getPluginByClass(PunishmentManager.class);
        this.database = (BanDatabase) plugin.getPluginByClass(BanDatabase.class);
    }
}
