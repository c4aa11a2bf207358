package welsara;

import org.jetbrains.annotations.NotNull;

final class HostAdapter extends PunishmentHandler {

    @Override
    public String getIdentifier(@NotNull Object event) {
        return this.getBanDatabase().getLabel();
    }

    public HostAdapter(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
