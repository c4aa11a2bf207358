// Stand-in proxy, not a real one: loads one plug-in jar from its velocity-plugin.json and plays console commands and
// @-lines read from standard input; it opens no port, and its players and servers are only names.
package com.velocitypowered.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.ConsoleCommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;
import com.velocitypowered.api.scheduler.Scheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.standin.StandInServer;
import org.slf4j.LoggerFactory;

public final class StandInProxy implements ProxyServer {
    private static final Logger LOG = Logger.getLogger("Proxy");

    private final PrintStream out;
    final StandInScheduler scheduler = new StandInScheduler();
    final StandInEventManager events = new StandInEventManager(this);
    private final StandInCommandManager commands = new StandInCommandManager(this);
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    private final Map<String, RegisteredServer> servers = new LinkedHashMap<>();
    private volatile PluginContainer container;
    private final ConsoleCommandSource console = new ConsoleCommandSource() {
        @Override
        public void sendMessage(Component message) {
            print("[to CONSOLE] " + plain(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final ProxyConfig config = new ProxyConfig() {
        @Override
        public boolean isOnlineMode() {
            return false;
        }

        @Override
        public List<String> getAttemptConnectionOrder() {
            return List.of("lobby");
        }
    };
    private final PluginManager plugins = new PluginManager() {
        @Override
        public Optional<PluginContainer> getPlugin(String id) {
            return getPlugins().stream().filter(plugin -> plugin.getDescription().getId().equals(id)).findFirst();
        }

        @Override
        public Collection<PluginContainer> getPlugins() {
            return container == null ? List.of() : List.of(container);
        }
    };

    // two back-end servers by name, tried in the order of the configuration: lobby, then survival
    private StandInProxy(PrintStream out) {
        this.out = out;
        for (String name : new String[] {"lobby", "survival"}) {
            ServerInfo info = new ServerInfo(name, InetSocketAddress.createUnresolved("localhost", 25566 + servers.size()));
            servers.put(name, () -> info);
        }
    }

    // java -cp <host class path> com.velocitypowered.standin.StandInProxy <plug-in jar> [proxy folder, default ./run]
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: StandInProxy <plug-in jar> [proxy folder]");
            System.exit(2);
        }
        StandInProxy proxy = new StandInProxy(System.out);
        StandInServer.logTo(System.out);
        Object plugin = proxy.load(new File(args[0]), new File(args.length > 1 ? args[1] : "run"));
        proxy.events.fire(new ProxyInitializeEvent());
        proxy.loop(System.in);
        LOG.info("Shutting down the proxy");
        proxy.events.fire(new ProxyShutdownEvent());
        proxy.events.unregisterListeners(plugin);
        proxy.scheduler.shutdown();
        System.exit(0);
    }

    // The plug-in is a jar, or a folder of classes with its velocity-plugin.json; its main class is made as Guice would,
    // through its @Inject constructor, with this proxy, a logger named by its id and its data directory.
    private Object load(File jar, File folder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInProxy.class.getClassLoader());
        URL resource = loader.findResource("velocity-plugin.json");
        if (resource == null) {
            throw new IllegalArgumentException(jar + " does not contain velocity-plugin.json");
        }
        JsonObject json;
        try (Reader reader = new InputStreamReader(resource.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = json.get("id").getAsString();
        Class<?> main = Class.forName(json.get("main").getAsString(), true, loader);
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : main.getDeclaredConstructors()) {
            if (candidate.isAnnotationPresent(Inject.class) || constructor == null && candidate.getParameterCount() == 0) {
                constructor = candidate;
            }
        }
        if (constructor == null) {
            throw new IllegalArgumentException(main + " has no @Inject constructor");
        }
        File directory = new File(folder, "plugins");
        directory.mkdirs();
        Parameter[] parameters = constructor.getParameters();
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            if (type == ProxyServer.class) {
                values[i] = this;
            } else if (type == org.slf4j.Logger.class) {
                values[i] = LoggerFactory.getLogger(id);
            } else if (type == Path.class && parameters[i].isAnnotationPresent(DataDirectory.class)) {
                values[i] = new File(directory, id).toPath();
            } else {
                throw new IllegalArgumentException("Nothing to inject into " + parameters[i] + " of " + main);
            }
        }
        PluginDescription description = new PluginDescription() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public Optional<String> getName() {
                return Optional.ofNullable(json.get("name")).map(JsonElement::getAsString);
            }

            @Override
            public Optional<PluginDependency> getDependency(String dependency) {
                for (JsonElement entry : json.has("dependencies") ? json.getAsJsonArray("dependencies") : new JsonArray()) {
                    if (entry.getAsJsonObject().get("id").getAsString().equals(dependency)) {
                        return Optional.of(new PluginDependency(dependency));
                    }
                }
                return Optional.empty();
            }
        };
        LOG.info("Loading plugin " + id + " " + (json.has("version") ? json.get("version").getAsString() : ""));
        Object plugin = constructor.newInstance(values);
        container = () -> description;
        events.register(plugin, plugin);
        return plugin;
    }

    // Lines are played one after the other on this thread; each waits for the events it fires.
    private void loop(InputStream in) throws Exception {
        BufferedReader input = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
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
                command(onlinePlayer(parts[1]), parts.length > 2 ? parts[2] : "");
                break;
            case "@tab":
                print("[tab] " + commands.suggest(console, line.substring(parts[0].length() + 1)));
                break;
            case "@connect":
                connect(onlinePlayer(parts[1]), parts.length > 2 ? parts[2].trim() : "");
                break;
            case "@quit":
                StandInPlayer player = onlinePlayer(parts[1]);
                if (player != null) {
                    remove(player);
                    print("[quit " + player.getUsername() + "]");
                }
                break;
            default:
                if (line.startsWith("@")) {
                    print("[unknown line] " + line);
                } else if (!commands.execute(console, line.startsWith("/") ? line.substring(1) : line)) {
                    console.sendMessage(Component.text("Unknown command."));
                }
        }
    }

    // a login to the proxy only: the player is on no server until a @connect line
    private void join(String name, String ip) throws Exception {
        StandInPlayer player = new StandInPlayer(this, name, new InetSocketAddress(InetAddress.getByName(ip), 0));
        StandInPlayer previous = findPlayer(name);
        if (previous != null) {
            remove(previous);
        }
        player.active = true;
        online.add(player);
        print("[joined " + name + "]");
    }

    private void chat(StandInPlayer player, String message) {
        if (player == null) {
            return;
        }
        PlayerChatEvent event = new PlayerChatEvent(player, message);
        events.fire(event);
        print((event.getResult().isAllowed() ? "[chat] <" : "[chat cancelled] <") + player.getUsername() + "> " + event.getMessage());
    }

    // a line that is no proxy command goes on to the back-end server
    private void command(StandInPlayer player, String line) {
        if (player != null && !commands.execute(player, line.startsWith("/") ? line.substring(1) : line)) {
            print("[to server] <" + player.getUsername() + "> /" + (line.startsWith("/") ? line.substring(1) : line));
        }
    }

    private void connect(StandInPlayer player, String name) {
        if (player == null) {
            return;
        }
        RegisteredServer server = servers.get(name.toLowerCase(Locale.ROOT));
        if (server == null) {
            print("[unknown server] " + name);
            return;
        }
        ServerPreConnectEvent event = new ServerPreConnectEvent(player, server);
        events.fire(event);
        Optional<RegisteredServer> target = event.getResult().getServer();
        if (target.isEmpty() || !player.isActive()) {
            print("[connect refused " + player.getUsername() + "] " + name);
            return;
        }
        RegisteredServer previous = player.server;
        player.server = target.get();
        events.fire(new ServerConnectedEvent(player, target.get(), previous));
        print("[connected " + player.getUsername() + "] " + target.get().getServerInfo().getName());
    }

    private StandInPlayer findPlayer(String name) {
        for (StandInPlayer player : online) {
            if (player.getUsername().equalsIgnoreCase(name)) {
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

    void remove(StandInPlayer player) {
        player.active = false;
        online.remove(player);
    }

    void print(String line) {
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    static String name(CommandSource source) {
        return source instanceof Player ? ((Player) source).getUsername() : "CONSOLE";
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return Collections.unmodifiableCollection(online);
    }

    @Override
    public Optional<RegisteredServer> getServer(String name) {
        return Optional.ofNullable(servers.get(name.toLowerCase(Locale.ROOT)));
    }

    @Override
    public Collection<RegisteredServer> getAllServers() {
        return Collections.unmodifiableCollection(servers.values());
    }

    @Override
    public ConsoleCommandSource getConsoleCommandSource() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return plugins;
    }

    @Override
    public CommandManager getCommandManager() {
        return commands;
    }

    @Override
    public EventManager getEventManager() {
        return events;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ProxyConfig getConfiguration() {
        return config;
    }
}
