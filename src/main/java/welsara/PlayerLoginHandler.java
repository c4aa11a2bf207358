/*
 * Checks a joining player against the database and hands any matching punishment to the listener.
 * First it looks up an active BAN by UUID and address. If that finds nothing, or the login was not
 * otherwise handled, it can fall back to matching by name, UUID and server name. The shared
 * handled flag tells the caller whether a punishment was processed.
 */
package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

final class PlayerLoginHandler extends AbstractLambda implements Function1 {
    protected final OptionalListener listener;
    protected final Player player;
    protected final String uuid;
    protected final String address;
    protected final ConfigManager configManager;
    protected final PunishmentManager punishmentManager;
    protected final String name;
    /**
     * Owned by the caller and written here, so the outcome is visible after invoke returns; if it
     * is already true on entry, the fallback lookup is skipped.
     */
    protected final Ref.BooleanRef handled;
    protected final BanDatabase database;
    private static String[] strings;
    @Override
    public Object invoke(final Object conn) {
        try {
            this.handleLogin((Database)conn);
        } catch (Throwable thrown) {
            // Any failure from handleLogin, including SQLException, is rethrown through
            // ExceptionsKt.sneakyThrow, so Unit.INSTANCE is returned only on success.
            throw ExceptionsKt.sneakyThrow(thrown);
        }
        return Unit.INSTANCE;
    }
    public final void handleLogin(@NotNull Database conn) throws SQLException {
        PlayerData playerData = conn.getPlugin().wrapSender(this.player);
        Punishment direct = PunishmentUtilsKt.getActivePunishment(conn, this.uuid, this.address, BanType.BAN, false, false, 24, null);
        // The debug line prints the punishment found and whether it was non-null, and appears only
        // when isDebug(4) holds.
        if (configManager.isDebug(4)) {
            configManager.debug(strings[0] + direct + strings[1] + (direct != null) + ')');
        }

        if (direct != null) {
            // When removePending returns true, the method exits at once: the listener is not
            // called, handled stays unchanged and the fallback lookup is skipped.
            if (punishmentManager.removePending(direct, name)) {
                return;
            }

            listener.process(conn, playerData, uuid, name, address, direct);
            handled.element = true;
        }

        // The fallback runs only if neither this call nor earlier code set handled, and only when
        // the configuration enables it.
        if (!handled.element && configManager.getConfig().isFallbackLookupEnabled()) {
            Punishment fallback = PunishmentUtilsKt.findMatchingPunishment(conn, name, uuid, database.getServerName(), null, 8, null);
            if (fallback != null) {
                listener.process(conn, playerData, uuid, name, address, fallback);
                handled.element = true;
            }
        }

    }
    PlayerLoginHandler(final OptionalListener listener, final Player player, final String uuid, final String address, final ConfigManager configManager, final PunishmentManager punishmentManager, final String name, final Ref.BooleanRef handled, final BanDatabase database) {
        super(1);
        this.listener = listener;
        this.player = player;
        this.uuid = uuid;
        this.address = address;
        this.configManager = configManager;
        this.punishmentManager = punishmentManager;
        this.name = name;
        this.handled = handled;
        this.database = database;
    }
    private static final void initStrings(){
        String[] strs=new String[2];
        strs[0]=StringDecoder.decode("",-689805132);
        strs[1]=StringDecoder.decode("",1703373754);
        strings=strs;
    }
    static{
        initStrings();
    }
}
