package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

final class PlayerLoginHandler extends AbstractLambda implements Function1 {
    protected final OptionalListener handler;
    protected final Player player;
    protected final String name;
    protected final String address;
    protected final ConfigManager logger;
    protected final PunishmentManager profile;
    protected final String lookupName;
    protected final Ref.BooleanRef state;
    protected final BanDatabase settings;
    private static String[] strings;
    @Override
    public Object invoke(final Object conn) {
        try {
            this.handleLogin((Database)conn);
        } catch (Throwable thrown) {
            throw ExceptionsKt.sneakyThrow(thrown);
        }
        return Unit.INSTANCE;
    }
    public final void handleLogin(@NotNull Database conn) throws SQLException {
        PlayerData cache = conn.getPlugin().wrapAsyncTask(this.player);
        Punishment direct = PunishmentUtilsKt.getActivePunishment(conn, this.name, this.address, BanType.BAN, false, false, 24, null);
        if (logger.isDebug(4)) {
            logger.debug((Object) (strings[0] + direct + strings[1] + (direct != null) + ')'));
        }

        if (direct != null) {
            if (profile.removePending(direct, lookupName)) {
                return;
            }

            handler.process(conn, cache, name, lookupName, address, direct);
            state.element = true;
        }

        if (!state.element && logger.getConfig().isFallbackLookupEnabled()) {
            Punishment ipBan = PunishmentUtilsKt.findMatchingPunishment(conn, lookupName, name, settings.getLabel(), null, 8, null);
            if (ipBan != null) {
                handler.process(conn, cache, name, lookupName, address, ipBan);
                state.element = true;
            }
        }

    }
    PlayerLoginHandler(final OptionalListener handler, final Player player, final String name, final String address, final ConfigManager logger, final PunishmentManager profile, final String lookupName, final Ref.BooleanRef state, final BanDatabase settings) {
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
