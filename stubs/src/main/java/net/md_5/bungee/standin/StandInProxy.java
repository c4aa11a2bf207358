// Stand-in proxy, not a real one (no network, no servers behind it): a ProxyServer on the served BungeeCord API that
// loads one plug-in jar through the API's own PluginManager and plays console commands and @-lines read from standard
// input. Its settings (ProxyConfig) are fixed: offline mode, commands logged, one listener whose default server is lobby.
package net.md_5.bungee.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Stream;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.AsyncEvent;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.introspector.PropertyUtils;

public final class StandInProxy extends ProxyServer implements ProxyConfig {
    private static final Logger LOG = Logger.getLogger("BungeeCord");
    private static final String LOBBY = "lobby";

    private final PrintStream out;
    private final File folder;
    private final PluginManager pluginManager;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final Map<String, ServerInfo> servers = new ConcurrentHashMap<>();
    private final List<StandInPlayer> players = new CopyOnWriteArrayList<>();
    final ListenerInfo listener = new ListenerInfo(new InetSocketAddress(25577), "A stand-in proxy", 1, 60, List.of(LOBBY), false, Map.of(),
            "GLOBAL_PING", false, false, 25577, false);
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print("[to CONSOLE] " + message);
        }

        @Override
        public void sendMessages(String... messages) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void sendMessage(BaseComponent... message) {
            sendMessage(BaseComponent.toPlainText(message));
        }

        @Override
        public void sendMessage(BaseComponent message) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<String> getGroups() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void addGroups(String... groups) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void removeGroups(String... groups) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void setPermission(String permission, boolean value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<String> getPermissions() {
            throw new UnsupportedOperationException();
        }
    };

    private StandInProxy(PrintStream out, File folder) {
        this.out = out;
        this.folder = folder;
        // as PluginManager(ProxyServer) makes it, with this event bus and no library loader (the plug-in declares no libraries)
        Constructor constructor = new Constructor(new LoaderOptions());
        PropertyUtils properties = constructor.getPropertyUtils();
        properties.setSkipMissingProperties(true);
        constructor.setPropertyUtils(properties);
        this.pluginManager = new PluginManager(this, new Yaml(constructor), new StandInEventBus(this, LOG), null);
        servers.put(LOBBY, new StandInServerInfo(this, LOBBY));
    }

    // java -cp <host class path> net.md_5.bungee.standin.StandInProxy <plug-in jar> [proxy folder, default ./run/bungee]
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: StandInProxy <plug-in jar> [proxy folder]");
            System.exit(2);
        }
        run(args, System.in, System.out);
        System.exit(0);
    }

    // Runs the stand-in until the end of in; once per JVM, as ProxyServer.setInstance is.
    public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
        logTo(out);
        StandInProxy proxy = new StandInProxy(out, new File(args.length > 1 ? args[1] : "run/bungee"));
        ProxyServer.setInstance(proxy);
        proxy.install(new File(args[0]));
        proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        proxy.loop(in);
        proxy.disablePlugins();
    }

    private static void logTo(PrintStream out) {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        SimpleFormatter formatter = new SimpleFormatter();
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                synchronized (out) {
                    out.println("[" + record.getLevel().getName() + "] [" + record.getLoggerName() + "] " + formatter.formatMessage(record));
                    if (record.getThrown() != null) {
                        record.getThrown().printStackTrace(out);
                    }
                    out.flush();
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    // The PluginManager reads the jars of the plugins folder: the plug-in jar is copied there, or a folder of classes with its
    // bungee.yml (as target/classes, for tests run before packaging) is packed into a jar there.
    private void install(File plugin) throws IOException {
        File plugins = getPluginsFolder();
        plugins.mkdirs();
        if (!plugin.isDirectory()) {
            Files.copy(plugin.toPath(), new File(plugins, plugin.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        Path source = plugin.toPath();
        try (OutputStream file = Files.newOutputStream(new File(plugins, plugin.getName() + ".jar").toPath());
                JarOutputStream jar = new JarOutputStream(file); Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                jar.putNextEntry(new JarEntry(source.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, jar);
                jar.closeEntry();
            }
        }
    }

    // The proxy has no main thread: each line is played on this one, as a connection's events are fired on its own thread.
    private void loop(InputStream in) throws IOException {
        try (BufferedReader input = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = input.readLine(); line != null; line = input.readLine()) {
                if (!line.isBlank()) {
                    try {
                        play(line);
                    } catch (Exception e) {
                        LOG.log(Level.SEVERE, "Error while playing the line: " + line, e);
                    }
                }
            }
        }
    }

    private void play(String line) throws Exception {
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "@join":
                join(parts[1], parts.length > 2 ? parts[2].trim() : "127.0.0.1");
                break;
            case "@chat":
                chat(onlinePlayer(parts[1]), parts.length > 2 ? parts[2] : "");
                break;
            case "@cmd":
                String command = parts.length > 2 ? parts[2] : "";
                chat(onlinePlayer(parts[1]), command.startsWith("/") ? command : "/" + command);
                break;
            case "@tab":
                List<String> suggestions = new ArrayList<>();
                pluginManager.dispatchCommand(console, line.substring(parts[0].length() + 1), suggestions);
                print("[tab] " + suggestions);
                break;
            case "@connect":
                connect(onlinePlayer(parts[1]), parts.length > 2 ? parts[2].trim() : LOBBY);
                break;
            case "@quit":
                StandInPlayer player = onlinePlayer(parts[1]);
                if (player != null) {
                    disconnected(player);
                    print("[quit " + player.getName() + "]");
                }
                break;
            default:
                if (line.startsWith("@")) {
                    print("[unknown line] " + line);
                } else if (!pluginManager.dispatchCommand(console, line.startsWith("/") ? line.substring(1) : line)) {
                    console.sendMessage("Command not found");
                }
        }
    }

    // The login events of an offline-mode proxy, each waited for until the plug-ins have completed their intents.
    private void join(String name, String ip) throws Exception {
        if (findPlayer(name) != null) {
            print("[refused " + name + "] already connected");
            return;
        }
        StandInConnection connection = new StandInConnection(this, name, new InetSocketAddress(InetAddress.getByName(ip), 0));
        PreLoginEvent preLogin = fire(callback -> new PreLoginEvent(connection, callback));
        if (preLogin.isCancelled()) {
            print("[refused " + name + "] " + text(preLogin.getReason()));
            return;
        }
        connection.setUniqueId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        LoginEvent login = fire(callback -> new LoginEvent(connection, callback));
        if (login.isCancelled()) {
            print("[refused " + name + "] " + text(login.getReason()));
            return;
        }
        StandInPlayer player = new StandInPlayer(this, connection);
        players.add(player);
        this.<PostLoginEvent>fire(callback -> new PostLoginEvent(player, servers.get(LOBBY), callback));
        print("[joined " + name + "]");
    }

    private <T extends AsyncEvent<T>> T fire(Function<Callback<T>, T> event) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        pluginManager.callEvent(event.apply((result, error) -> done.complete(result)));
        return done.get(30, TimeUnit.SECONDS);
    }

    // A chat line, or a command when it starts with /: the proxy's commands run here, the rest goes on to the player's server.
    private void chat(StandInPlayer player, String message) {
        if (player == null) {
            return;
        }
        ChatEvent event = pluginManager.callEvent(new ChatEvent(player, player.getServer(), message));
        String kind = event.isCommand() ? "[command" : "[chat";
        if (event.isCancelled()) {
            print(kind + " cancelled] <" + player.getName() + "> " + event.getMessage());
        } else if (!event.isCommand() || !pluginManager.dispatchCommand(player, event.getMessage().substring(1))) {
            print(kind + "] <" + player.getName() + "> " + event.getMessage());
        }
    }

    private void connect(StandInPlayer player, String name) {
        if (player == null) {
            return;
        }
        Server from = player.getServer();
        ServerInfo target = servers.computeIfAbsent(name, server -> new StandInServerInfo(this, server));
        ServerConnectEvent event = pluginManager.callEvent(new ServerConnectEvent(player, target,
                from == null ? ServerConnectEvent.Reason.JOIN_PROXY : ServerConnectEvent.Reason.COMMAND));
        if (event.isCancelled() || !player.isConnected()) {
            print("[connect cancelled " + player.getName() + "] " + target.getName());
            return;
        }
        Server server = ((StandInServerInfo) event.getTarget()).connection();
        pluginManager.callEvent(new ServerConnectedEvent(player, server));
        player.server = server;
        pluginManager.callEvent(new ServerSwitchEvent(player, from == null ? null : from.getInfo()));
        print("[connected " + player.getName() + "] " + server.getInfo().getName());
    }

    // The player's connection closed (a quit or a kick): the disconnect event, then the player is gone.
    void disconnected(StandInPlayer player) {
        if (player.connected) {
            player.connected = false;
            pluginManager.callEvent(new PlayerDisconnectEvent(player));
            players.remove(player);
            player.server = null;
        }
    }

    private void disablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            LOG.info("Disabling plugin " + plugin.getDescription().getName());
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), e);
            }
            scheduler.cancel(plugin);
            plugin.getExecutorService().shutdownNow();
        }
    }

    private StandInPlayer findPlayer(String name) {
        for (StandInPlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    private StandInPlayer onlinePlayer(String name) {
        StandInPlayer player = findPlayer(name);
        if (player == null) {
            print("[not online " + name + "]");
        }
        return player;
    }

    private static String text(BaseComponent component) {
        return component == null ? "" : component.toPlainText();
    }

    void print(String line) {
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTranslation(String name, Object... args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Logger getLogger() {
        return LOG;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return servers;
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return servers.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    // none: players go to the listener's default server
    @Override
    public ReconnectHandler getReconnectHandler() {
        return null;
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop(String reason) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getChannels() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getGameVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getProtocolVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int getOnlineCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(String message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent... message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return List.of();
    }

    @Override
    public ProxyConfig getConfig() {
        return this;
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Title createTitle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProxyServer.Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getTimeout() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getUuid() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ListenerInfo> getListeners() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isOnlineMode() {
        return false;
    }

    @Override
    public boolean isLogCommands() {
        return true;
    }

    @Override
    public int getRemotePingCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPlayerLimit() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getServerConnectTimeout() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRemotePingTimeout() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getThrottle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isIpForward() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getFavicon() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Favicon getFaviconObject() {
        throw new UnsupportedOperationException();
    }
}
