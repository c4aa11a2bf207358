/*
 * Records a history entry through PunishmentUtilsKt.saveHistory and picks name, UUID and IP from
 * the captured flags. explicit uses the given name and UUID with the player's IP, and a real
 * player uses its own name, UUID and IP. Any other sender stores the given name and UUID with
 * strings[1] as the IP, unless it is the console and the name equals strings[0] ignoring case;
 * then the fixed values strings[2..4] are stored.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class HistorySaveHandler extends Lambda implements Function1 {
    protected final boolean explicit;
    protected final String name;
    protected final String uuid;
    protected final PlayerData player;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object o) {
        invoke((Database) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database database) {
        if (this.explicit) {
            PunishmentUtilsKt.saveHistory(database, this.name, this.uuid, this.player.getIp(), false, false, 16, null);
        } else if (this.player.isPlayer()) {
            PunishmentUtilsKt.saveHistory(database, this.player.getName(), this.player.getUuidString(), this.player.getIp(), false, false, 16, null);
        } else if (this.player.isConsole() && !StringsKt.equals(this.name, strings[0], true)
                || !this.player.isConsole()) {
            PunishmentUtilsKt.saveHistory(database, this.name, this.uuid, strings[1], false, false, 16, null);
        } else if (this.player.isConsole()) {
            PunishmentUtilsKt.saveHistory(database, strings[2], strings[3], strings[4], false, false, 16, null);
        }
    }

    public HistorySaveHandler(boolean explicit, String name, String uuid, PlayerData player) {
        super(1);
        this.explicit = explicit;
        this.name = name;
        this.uuid = uuid;
        this.player = player;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1275916767), StringDecoder.decode("", -275715950),
                StringDecoder.decode("", -75456050),
                StringDecoder.decode("", 1035484273), StringDecoder.decode("", 2069287598)};
    }
}
