package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

enum BanType {
    BAN,
    MUTE,
    WARNING,
    KICK;

    @NotNull
    public final TableType getTable() {
        switch (this) {
            case BAN:
                return TableType.BANS;
            case MUTE:
                return TableType.MUTES;
            case WARNING:
                return TableType.WARNINGS;
            default:
                return TableType.KICKS;
        }
    }

    @Nullable
    public static BanType find(@NotNull String name) {
        for (BanType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
