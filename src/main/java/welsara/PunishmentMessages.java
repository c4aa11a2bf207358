package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PunishmentMessages {
    private PunishmentMessages() {
    }

    // The message of the template step reached at the level, when the punishment has a template.
    @Nullable
    public static final CharSequence forLevel(@NotNull Database database, @NotNull Punishment punishment, int level, int offset, int mask, @Nullable Object marker) {
        PunishmentStore store = ((ConfigManager) database.getPlugin().getPluginByClass(ConfigManager.class)).getTemplates();
        ListEntry template = store.findByTypeAndCode(punishment.getType(), punishment.getTemplate() & 0xff);
        return template != null ? template.getStep(level).getMessage() : null;
    }
}
