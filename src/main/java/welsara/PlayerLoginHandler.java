package welsara;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

final class PlayerLoginHandler extends AbstractLambda implements Invokable {
    protected final LoginHandler handler;
    protected final Player player;
    protected final String name;
    protected final String address;
    protected final ConfigManager logger;
    protected final PunishmentManager profile;
    protected final String lookupName;
    protected final LoginState state;
    protected final BanDatabase settings;
    private static String[] strings;
    @Override
    public Object invoke(final Object conn) throws SQLException {
        this.handleLogin((Database2)conn);
        return Unit.INSTANCE;
    }
    public final void handleLogin(@NotNull Database2 conn) throws SQLException {
        PlayerData cache = conn.getPlayerCache().getData(this.player);
        Punishment direct = PunishmentUtilsKt.findPunishment$default(conn, this.name, this.address, BanType.BAN, false, false, 24, null);
        if (logger.isLevelEnabled(4)) {
            logger.log((Object) (strings[0] + direct + strings[1] + (direct != null) + ')'));
        }

        if (direct != null) {
            if (profile.removePending(direct, lookupName)) {
                return;
            }

            LoginHandler.process(handler, conn, cache, name, lookupName, address, direct, profile, logger, conn);
            state.value = true;
        }

        if (!state.value && logger.getSession().isActive()) {
            Punishment ipBan = PunishmentUtilsKt.findIpPunishment$default(conn, lookupName, name, settings.getLabel(), null, 8, null);
            if (ipBan != null) {
                LoginHandler.process(handler, conn, cache, name, lookupName, address, ipBan, profile, logger, conn);
                state.value = true;
            }
        }

    }
    PlayerLoginHandler(final LoginHandler handler, final Player player, final String name, final String address, final ConfigManager logger, final PunishmentManager profile, final String lookupName, final LoginState state, final BanDatabase settings) {
        super(1);
        this.handler = handler;
        this.player = player;
        this.name = name;
        this.address = address;
        this.logger = logger;
        this.profile = profile;
        this.lookupName = lookupName;
        this.state = state;
        this.settings = settings;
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
