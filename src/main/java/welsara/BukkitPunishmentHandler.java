package welsara;

import org.jetbrains.annotations.NotNull;

final class BukkitPunishmentHandler extends PunishmentHandler {

    @Override
    public String getIdentifier(@NotNull Object event) {
        return this.getBanDatabase().getServerName();
    }

    public BukkitPunishmentHandler(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
