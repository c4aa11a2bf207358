package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

enum TableType {
    BANS(true, true),
    MUTES(true, true),
    WARNINGS(true, true),
    KICKS(true, true),
    HISTORY(false, true),
    SERVERS(false, false),
    CONFIG(false, false),
    SYNC(false, false),
    MESSAGES(false, false),
    LEGACY(false, false),
    MIGRATED(false, false),
    LINKED(false, false);

    private final boolean punishmentTable;
    private final boolean standard;

    TableType(boolean punishmentTable, boolean standard) {
        this.punishmentTable = punishmentTable;
        this.standard = standard;
    }

    public final boolean isPunishmentTable() {
        return this.punishmentTable;
    }

    public final boolean isStandard() {
        return this.standard;
    }

    @Nullable
    public final BanType getBanType() {
        for (BanType type : BanType.values()) {
            if (type.getTable() == this) {
                return type;
            }
        }
        return null;
    }

    // The configured prefix followed by the constant name, lower-cased in the given locale
    // (Locale.ROOT when none is given).
    @NotNull
    public static String tableName(@NotNull TableType type, @Nullable Locale locale) {
        ConfigManager config = (ConfigManager) HostHolder.INSTANCE.getHost().getPluginByClass(ConfigManager.class);
        return config.getConfig().getTablePrefix() + type.name().toLowerCase(locale != null ? locale : Locale.ROOT);
    }

    @NotNull
    public static List<TableType> all() {
        return Arrays.asList(values());
    }

    @NotNull
    public static List<TableType> defaultTables() {
        List<TableType> tables = new ArrayList<>();
        for (TableType type : values()) {
            if (type.isPunishmentTable()) {
                tables.add(type);
            }
        }
        return tables;
    }

    @Override
    public String toString() {
        return tableName(this, null);
    }
}
