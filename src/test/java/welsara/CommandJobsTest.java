package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import welsara.api.PlayerProvider;

class CommandJobsTest {
    private final Map<Class<?>, Object> components = new HashMap<>();
    private final List<PlayerData> online = new ArrayList<>();
    private final List<String> kicked = new ArrayList<>();
    private final List<String> messaged = new ArrayList<>();
    private final File folder = Files.createTempDirectory("welsara").toFile();
    private final PluginHost host = proxy(PluginHost.class, (method, args) -> switch (method) {
        case "getPluginByClass" -> this.components.get(args[0]);
        case "getLogger" -> Logger.getLogger("test");
        case "getSchedulers" -> this.online.toArray(new PlayerData[0]);
        case "getStatus" -> (byte) 1;
        case "isEnabled" -> true;
        case "getDataFolder" -> this.folder;
        case "getConfiguration" -> new YamlConfigFile(this.host).loadFile(new File(this.folder, "config.yml"));
        case "loadConfig" -> new YamlConfigFile(this.host).loadFile((File) args[0]);
        case "runSync", "runTask", "runAsync" -> {
            ((Runnable) args[0]).run();
            yield null;
        }
        default -> null;
    });

    CommandJobsTest() throws Exception {
        ConfigManager manager = new ConfigManager(this.host);
        this.components.put(ConfigManager.class, manager);
        // the settings are read from an empty settings file in a folder of the test's own
        manager.load();
        Plugin2.INSTANCE.setHost(this.host);
        PlayerProvider.set(new IdentityPlayerProvider(this.host));
        this.components.put(TextComponentParser.class, new TextComponentParser(this.host));
        this.components.put(RecentKeyCache.class, new RecentKeyCache(this.host));
        this.components.put(PunishmentManager.class, new PunishmentManager(this.host));
        this.components.put(PunishmentCache.class, new PunishmentCache(this.host));
        this.components.put(BanDatabase.class, new BanDatabase(this.host));
        this.components.put(EventBus.class, new EventBus(this.host));
        // a platform that is not on its main thread
        Field platform = StorageFactory.class.getDeclaredField("cached");
        platform.setAccessible(true);
        platform.set(null, proxy(Messenger.class, (method, args) -> method.equals("getContext") ? this.host : null));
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

    // a player on the given server; holds every permission when trusted
    private PlayerData player(String name, String server, boolean trusted) {
        String uuid = UUID.nameUUIDFromBytes(name.getBytes()).toString();
        return proxy(PlayerData.class, (method, args) -> switch (method) {
            case "getServer" -> name;
            case "getRawName" -> uuid;
            case "getUuid" -> UUID.fromString(uuid);
            case "getIp" -> "10.0.0.1";
            case "getLastSeen" -> server;
            case "isMuted", "isBanned" -> true;
            case "hasPermission" -> trusted;
            case "sendMessage" -> this.kicked.add(name);
            case "setServer", "kick" -> this.messaged.add(name);
            default -> null;
        });
    }

    private MessageTask2 lockdown() {
        return ((PunishmentManager) this.components.get(PunishmentManager.class)).getScheduledTask();
    }

    @Test
    void lockdownKicksPlayersInItsScopeAndEnds() {
        this.online.add(player("Alice", "lobby", false));
        this.online.add(player("Bob", "hub", false));
        this.online.add(player("Staff", "lobby", true));
        LookupCommand command = new LookupCommand(this.host);

        new CommandRunner(player("Mod", "lobby", true), new String[]{"lobby", "&cClosed"}, command, "x").run();
        assertEquals("lobby", lockdown().getMessage());
        assertEquals("\u00a7cClosed", lockdown().getPrefix().toString());
        assertEquals(List.of("Alice"), this.kicked);

        // with the scope taken, the single word left is the (hidden) word that ends it
        new CommandRunner(player("Mod", "lobby", true), new String[]{"lobby", ""}, command, "x").run();
        assertNull(lockdown().getPrefix());
    }

    @Test
    void shortcutRunsItsCommandOnlyWithPermission() {
        CommandManager registry = new CommandManager(this.host);
        registry.getModules().add(new LookupCommand(this.host));
        DelegatingCommand shortcut = new DelegatingCommand("", "", registry);

        new CommandRunner(player("Helper", "lobby", false), new String[]{"lobby", "closed"}, shortcut, "x").run();
        assertNull(lockdown());
        new CommandRunner(player("Mod", "lobby", true), new String[]{"lobby", "closed"}, shortcut, "x").run();
        assertEquals("closed", lockdown().getPrefix().toString());
    }

    // the reason a command fails with, run as runChecked runs it
    private Object failure(AbstractCommand command, PlayerData sender, String... args) {
        BaseTask.getSenderHolder().set(sender);
        try {
            command.execute2(sender, args);
            return null;
        } catch (CommandException e) {
            return e.getReason();
        } finally {
            BaseTask.getSenderHolder().remove();
        }
    }

    @Test
    void historyOfAnotherPlayerNeedsTheWiderPermission() {
        assertEquals(Messages.NO_PERMISSION, failure(new HistoryCommand2(this.host), player("Helper", null, false), "Bob"));
        assertEquals(Messages.NOT_FOUND, failure(new HistoryCommand2(this.host), player("Mod", null, true), "Bob"));
    }

    @Test
    void warnDoesNothingWhileTheIntegrityGuardHoldsNoToken() {
        // past the guard, the online target would be warned; the guard stops the command first
        this.online.add(player("Alice", null, false));
        assertNull(failure(new PunishCommand2(this.host), player("Mod", null, true), "Alice", "spam"));
        assertTrue(this.messaged.isEmpty() && this.kicked.isEmpty());
    }

    @Test
    void lookupsWithoutStoredDataReportWhatIsMissing() {
        PlayerData mod = player("Mod", null, true);
        assertEquals(Messages.NOT_FOUND, failure(new PunishCommand(this.host), mod, "Steve"));
        assertEquals(Messages.noEntries, failure(new ListCommand(this.host), mod, "Steve"));
        assertTrue(failure(new PunishmentSearchCommand(this.host), mod, "Ste*").toString().contains("Ste*"));
        assertNull(failure(new PagedHistoryCommand(this.host), mod));
        assertNull(failure(new PlayerListCommand(this.host), mod));
        assertEquals(Messages.NOT_FOUND, failure(new PunishmentCommand(this.host), mod, "Steve"));
        assertEquals(Messages.NOT_FOUND, failure(new DurationCommand(this.host), mod, "Steve", "1", "d"));
        assertEquals(Messages.commandDisabled, failure(new UnbanCommand(this.host), mod, "Steve"));
    }

    @Test
    void firstArgumentCompletesToOnlineNamesIgnoringFlags() {
        for (int i = 0; i < 10; i++) {
            this.online.add(player("Player" + i, null, false));
        }
        this.online.add(player("Bob", null, false));
        CommandCompleter completer = AbstractCommand.defaults;
        PlayerData sender = player("Mod", null, true);

        assertEquals(8, completer.complete(null, "x", sender, this.host, new String[]{"pl"}).size());
        assertEquals(List.of("Bob"), completer.complete(null, "x", sender, this.host, new String[]{"-s", "b"}));
        assertTrue(completer.complete(null, "x", sender, this.host, new String[]{"z"}).isEmpty());
    }
}
