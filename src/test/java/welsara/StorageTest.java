package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import com.zaxxer.hikari.HikariDataSource;
import org.junit.jupiter.api.Test;

class StorageTest {
    private static final String UUID_A = "8667ba71-b85a-4004-af54-457a9734eed7";
    private final Map<Class<?>, Object> components = new HashMap<>();
    private final List<Object> binds = new ArrayList<>();
    private final File folder = Files.createTempDirectory("welsara").toFile();
    private final PluginHost host = proxy(PluginHost.class, (method, args) -> switch (method) {
        case "getPluginByClass" -> this.components.get(args[0]);
        case "getLogger" -> Logger.getLogger("test");
        case "getSchedulers" -> new PlayerData[0];
        case "getDataFolder" -> this.folder;
        case "getConfiguration" -> new YamlConfigFile(this.host).loadFile(new File(this.folder, "config.yml"));
        case "loadConfig" -> new YamlConfigFile(this.host).loadFile((File) args[0]);
        default -> null;
    });
    // a JDBC connection whose statements record what is bound to them, in order
    private final Connection connection = proxy(Connection.class, (method, args) -> method.equals("prepareStatement")
            ? proxy(PreparedStatement.class, (bind, values) -> {
                if (bind.startsWith("set")) {
                    assertEquals(this.binds.size() + 1, values[0]);
                    this.binds.add(values[1]);
                }
                return bind.equals("executeUpdate") ? 1 : null;
            }) : null);
    private final BanDatabase banDatabase;
    private final SqlDatabase db;

    StorageTest() throws Exception {
        ConfigManager manager = new ConfigManager(this.host);
        this.components.put(ConfigManager.class, manager);
        // the settings are read from an empty settings file in a folder of the test's own
        manager.load();
        Plugin2.INSTANCE.setHost(this.host);
        this.components.put(PunishmentManager.class, new PunishmentManager(this.host));
        this.components.put(PunishmentCache.class, new PunishmentCache(this.host));
        this.banDatabase = new BanDatabase(this.host);
        this.components.put(BanDatabase.class, this.banDatabase);
        this.db = new SqlDatabase(this.host, this.connection);
    }

    interface Handler {
        Object handle(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Object result = handler.handle(method.getName(), args);
            Class<?> returned = method.getReturnType();
            if (result != null || !returned.isPrimitive() || returned == void.class) {
                return result;
            }
            return returned == boolean.class ? (Object) false : returned == long.class ? (Object) 0L : returned == byte.class ? (Object) (byte) 0 : (Object) 0;
        });
    }

    private static PlayerData player(String uuid, String server) {
        return proxy(PlayerData.class, (method, args) -> method.equals("getRawName") ? uuid : method.equals("getLastSeen") ? server : null);
    }

    private static Punishment punishment(BanType type, String scope, long until, boolean active) {
        return new Punishment(type, UUID_A, "10.0.0.1", "spam", UUID.randomUUID().toString(), "Mod", scope, "hub", 1000L, until, (byte) 3, true, false, active, 0L);
    }

    @Test
    void recordedPunishmentIsBoundInColumnOrder() throws Exception {
        Punishment ban = punishment(BanType.BAN, "lobby", 2000L, true);
        this.db.insert(ban);
        assertEquals(List.of(UUID_A, "10.0.0.1", "spam", ban.getExecutorUuid(), "Mod", 1000L, 2000L, 3, "lobby", "hub", true, true, false, false), this.binds);

        this.binds.clear();
        Punishment warning = punishment(BanType.WARNING, "lobby", 0L, true);
        warning.setWarned(true);
        this.db.insert(warning);
        assertEquals(15, this.binds.size());
        assertEquals(true, this.binds.get(13));
        assertEquals(true, this.binds.get(14));
    }

    @Test
    void scopeIsBoundAndMatchedAgainstThePlayersServer() {
        new FlagStatement(this.host, "lobby", true).visit(this.db.prepare("query"));
        assertEquals(List.of("lobby"), this.binds);

        assertTrue(this.db.matchesEntry(punishment(BanType.MUTE, "lobby", 0L, true), player(UUID_A, "lobby")));
        assertFalse(this.db.matchesEntry(punishment(BanType.MUTE, "lobby", 0L, true), player(UUID_A, "hub")));
        assertTrue(this.db.matchesEntry(punishment(BanType.MUTE, "*", 0L, true), player(UUID_A, "hub")));
    }

    @Test
    void cachedPunishmentExpiresAtItsEndTime() {
        Punishment mute = punishment(BanType.MUTE, "*", 2000L, true);
        assertTrue(mute.matches(UUID_A, null, 1999L));
        assertFalse(mute.matches(UUID_A, null, 2000L));
        assertTrue(punishment(BanType.MUTE, "*", 0L, true).matches(UUID_A, null, Long.MAX_VALUE));
        assertFalse(punishment(BanType.MUTE, "*", 0L, false).matches(UUID_A, null, 1999L));
    }

    @Test
    void pageBindsTheGlobalTimeThenLimitThenOffset() {
        QueryBuilder format = SqlDatabase.defaultFormat;
        format.combine(format.combine(format.getDefault(), gs.INSTANCE), new NumberPairBindFunction(10, 30)).invoke(this.db.prepare("page"));
        assertEquals(3, this.binds.size());
        assertEquals(List.of(10, 30), this.binds.subList(1, 3));
    }

    @Test
    void readOnlySwitchHandsOutSessionsWithoutSql() throws Exception {
        // a platform that is not on its main thread, and a pool that is open
        Field platform = StorageFactory.class.getDeclaredField("cached");
        platform.setAccessible(true);
        platform.set(null, proxy(Messenger.class, (method, args) -> method.equals("getContext") ? this.host : null));
        Field dataSource = BanDatabase.class.getDeclaredField("dataSource");
        dataSource.setAccessible(true);
        dataSource.set(this.banDatabase, new HikariDataSource() {
            @Override
            public Connection getConnection() {
                return StorageTest.this.connection;
            }

            @Override
            public boolean isClosed() {
                return false;
            }
        });
        BanDatabase.getReady(this.banDatabase).set(true);
        assertInstanceOf(SqlDatabase.class, this.banDatabase.openSession(true));

        this.banDatabase.setReadOnly(true);
        assertInstanceOf(DirectDatabase.class, this.banDatabase.openSession(true));
    }
}
