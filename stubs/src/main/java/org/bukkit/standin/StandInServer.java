// Stand-in server, not a real one: loads one plug-in jar and plays console commands and @-lines read from standard input.
package org.bukkit.standin;

import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler;
import io.papermc.paper.threadedregions.scheduler.RegionScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server {
    private static final Logger LOG = Logger.getLogger("Server");
    private static final String END = new String("end of input");

    final World world = () -> "world";
    private final PrintStream out;
    private final Thread mainThread = Thread.currentThread();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    private final Map<UUID, StandInPlayer> known = new ConcurrentHashMap<>();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[to CONSOLE] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final ServicesManager services = new ServicesManager() {
        @Override
        public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
            return null;
        }
    };
    private final Messenger messenger = new Messenger() {
        @Override
        public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
            channels.add(channel);
        }

        @Override
        public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
            return channels.contains(channel);
        }
    };

    private StandInServer(PrintStream out) {
        this.out = out;
    }

    // java -cp <host class path> org.bukkit.standin.StandInServer <plug-in jar> [server folder, default ./run]
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: StandInServer <plug-in jar> [server folder]");
            System.exit(2);
        }
        run(args, System.in, System.out);
        System.exit(0);
    }

    // Runs the stand-in on the calling thread (its main thread) until the end of in; once per JVM, as Bukkit.setServer is.
    public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
        StandInServer server = new StandInServer(out);
        logTo(out);
        Bukkit.setServer(server);
        JavaPlugin plugin = server.load(new File(args[0]), new File(args.length > 1 ? args[1] : "run"));
        server.enable(plugin);
        server.loop(in);
        server.disable(plugin);
        server.scheduler.shutdown();
    }

    // prints java.util.logging records as [LEVEL] [logger] message (the stand-in proxy logs the same way)
    public static void logTo(PrintStream out) {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        SimpleFormatter formatter = new SimpleFormatter();
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (!isLoggable(record)) {
                    return;
                }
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

    // The plug-in is a jar, or a folder of classes with its plugin.yml (as target/classes, for tests run before packaging).
    private JavaPlugin load(File jar, File folder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        URL resource = loader.findResource("plugin.yml");
        if (resource == null) {
            throw new InvalidDescriptionException(jar + " does not contain plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream stream = resource.openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        plugin.init(new PluginLoader() {
        }, this, description, new File(plugins, description.getName()));
        pluginManager.add(plugin);
        plugin.getLogger().info("Loading " + description.getName() + " v" + description.getVersion());
        plugin.onLoad();
        return plugin;
    }

    private void enable(JavaPlugin plugin) {
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            Object permission = entry.getValue().get("permission");
            Object message = entry.getValue().get("permission-message");
            command.setPermission(permission == null ? null : permission.toString());
            command.setPermissionMessage(message == null ? null : message.toString());
            commands.put(entry.getKey().toLowerCase(Locale.ROOT), command);
            Object aliases = entry.getValue().get("aliases");
            for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? List.of() : List.of(aliases)) {
                commands.putIfAbsent(alias.toString().toLowerCase(Locale.ROOT), command);
            }
        }
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", e);
        }
    }

    private void disable(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.setEnabled(false);
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
            }
        }
        scheduler.cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    // Standard input is read by a helper thread; its lines are played on this (main) thread, which runs the ticks between them.
    private void loop(InputStream in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader input = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line = input.readLine(); line != null; line = input.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                LOG.log(Level.WARNING, "Cannot read standard input", e);
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            scheduler.runDue();
            String line = lines.poll(StandInScheduler.TICK_MILLIS, TimeUnit.MILLISECONDS);
            if (line == END) {
                return;
            }
            if (line != null && !line.isBlank()) {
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
                print("[tab] " + tabComplete(line.substring(parts[0].length() + 1)));
                break;
            case "@quit":
                StandInPlayer player = onlinePlayer(parts[1]);
                if (player != null) {
                    remove(player);
                    print("[quit " + player.getName() + "]");
                }
                break;
            default:
                if (line.startsWith("@")) {
                    print("[unknown line] " + line);
                } else if (!dispatchCommand(console, line.startsWith("/") ? line.substring(1) : line)) {
                    console.sendMessage("Unknown command. Type \"/help\" for help.");
                }
        }
    }

    private void join(String name, String ip) throws Exception {
        InetAddress address = InetAddress.getByName(ip);
        UUID uniqueId = StandInPlayer.offlineId(name);
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, address, uniqueId);
        await(scheduler.submitAsync(() -> pluginManager.callEvent(preLogin)));
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print("[refused " + name + "] " + preLogin.getKickMessage());
            return;
        }
        StandInPlayer player = new StandInPlayer(this, name, uniqueId, new InetSocketAddress(address, 0));
        PlayerLoginEvent login = new PlayerLoginEvent(player, "localhost", address);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[refused " + name + "] " + login.getKickMessage());
            return;
        }
        StandInPlayer previous = findPlayer(name);
        if (previous != null) {
            remove(previous);
        }
        known.put(uniqueId, player);
        player.online = true;
        online.add(player);
        print("[joined " + name + "]");
    }

    private void chat(StandInPlayer player, String message) throws Exception {
        if (player == null) {
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new LinkedHashSet<>(online));
        await(scheduler.submitAsync(() -> pluginManager.callEvent(event)));
        print((event.isCancelled() ? "[chat cancelled] <" : "[chat] <") + player.getDisplayName() + "> " + event.getMessage());
    }

    private void command(StandInPlayer player, String line) {
        if (player == null) {
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.startsWith("/") ? line : "/" + line);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[command cancelled] <" + player.getName() + "> " + event.getMessage());
        } else if (!dispatchCommand(event.getPlayer(), event.getMessage().substring(1))) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    private List<String> tabComplete(String line) {
        String[] parts = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        if (parts.length == 1) {
            List<String> names = new ArrayList<>();
            for (String name : commands.keySet()) {
                if (name.startsWith(parts[0].toLowerCase(Locale.ROOT))) {
                    names.add(name);
                }
            }
            return names;
        }
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        return command == null ? List.of() : command.tabComplete(console, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    // Waits on the main thread for work done off it, running the ticks meanwhile (as the real main thread goes on ticking).
    private void await(Future<?> future) throws Exception {
        while (true) {
            try {
                future.get(StandInScheduler.TICK_MILLIS, TimeUnit.MILLISECONDS);
                return;
            } catch (TimeoutException e) {
                scheduler.runDue();
            }
        }
    }

    private StandInPlayer findPlayer(String name) {
        for (StandInPlayer player : online) {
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

    void remove(StandInPlayer player) {
        player.online = false;
        online.remove(player);
    }

    void print(String line) {
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(online));
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return services;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (!isPrimaryThread()) {
            throw new IllegalStateException("Command Dispatched Async: " + commandLine);
        }
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            return false;
        }
        try {
            command.execute(sender, parts[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), e);
        }
        return true;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (StandInPlayer player : online) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        StandInPlayer player = known.get(id);
        return player != null ? player : new StandInPlayer(this, null, id, null);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public RegionScheduler getRegionScheduler() {
        throw new UnsupportedOperationException("This stand-in server is not Folia");
    }

    @Override
    public GlobalRegionScheduler getGlobalRegionScheduler() {
        throw new UnsupportedOperationException("This stand-in server is not Folia");
    }
}
