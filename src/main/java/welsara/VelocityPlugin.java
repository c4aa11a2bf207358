package welsara;

import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.scheduler.ScheduledTask;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

@Plugin(id = "welsara", name = "welsara", version = "1.0")
public final class VelocityPlugin implements PluginHost {
    private static final long TICK_MILLIS = 50L;
    private final ProxyServer proxy;
    private final Logger logger;
    private final File dataFolder;
    private final ModuleLoader moduleLoader = new ModuleLoader(this);
    private ThreadPoolExecutor executor;
    private final ComponentList components = new ComponentList(this, VelocityListenerModule.class, (name, e) -> this.getLogger().severe(name + ": " + e));
    private final Queue<ScheduledTask> timers = new ConcurrentLinkedQueue<>();
    private CommandRegistry commandRegistry;
    private OnlinePlayerList players;
    private AbstractConfig configuration;
    private long enableTime;
    private volatile boolean running;
    private volatile boolean ready;
    private volatile boolean disabling;

    @Inject
    public VelocityPlugin(ProxyServer proxy, org.slf4j.Logger logger, @DataDirectory Path dataDirectory) {
        this.proxy = proxy;
        this.logger = new Slf4jLoggerAdapter(logger, logger.getName());
        this.dataFolder = dataDirectory.toFile();
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        this.running = true;
        this.disabling = false;
        this.enableTime = System.currentTimeMillis();
        this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        HostHolder.INSTANCE.setHost(this);
        this.load();
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent event) {
        this.running = false;
        this.disabling = true;
        this.disable();
        for (ScheduledTask task : this.timers) {
            task.cancel();
        }
        this.timers.clear();
        this.executor.shutdown();
    }

    public ProxyServer getProxy() {
        return this.proxy;
    }

    @Override
    public void load() {
        this.components.enableAll();
        this.ready = true;
    }

    @Override
    public void reload() {
        this.components.reloadAll();
    }

    @Override
    public void disable() {
        this.ready = false;
        this.components.disableAll();
        this.commandRegistry = null;
        this.players = null;
    }

    @Override
    public AbstractConfig getConfiguration() {
        if (this.configuration == null) {
            this.configuration = this.loadConfig(new File(this.getDataFolder(), "config.yml"));
        }
        return this.configuration;
    }

    @Override
    public PluginComponent[] getPlugins() {
        return this.components.toArray();
    }

    @Override
    public boolean hasPlugin(PluginComponent plugin) {
        return this.components.contains(plugin);
    }

    @Override
    public ModuleLoader getModuleLoader() {
        return this.moduleLoader;
    }

    @Override
    public CommandRegistry getCommandRegistry() {
        return this.commandRegistry;
    }

    @Override
    public void setCommandRegistry(CommandRegistry registry) {
        this.commandRegistry = registry;
    }

    @Override
    public PlayerData getConsole() {
        return this.wrapSender(this.proxy.getConsoleCommandSource());
    }

    @Override
    public File getDataFolder() {
        return this.dataFolder;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public PluginComponent getPluginByClass(Class clazz) {
        return this.components.getByClass(clazz);
    }

    @Override
    public String getName() {
        return VelocityPlugin.class.getAnnotation(Plugin.class).name();
    }

    @Override
    public PlayerData[] getOnlinePlayers() {
        return this.players.getPlayers();
    }

    // the commands of this plug-in by name
    @Override
    public Map getCommands() {
        Map<String, SubCommand> commands = new HashMap<>();
        for (Object module : this.commandRegistry.getModules()) {
            commands.put(((SubCommand) module).getName(), (SubCommand) module);
        }
        return commands;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    @Override
    public long getUptime() {
        return System.currentTimeMillis() - this.enableTime;
    }

    @Override
    public byte getPlatform() {
        return 2;
    }

    @Override
    public String getVersion() {
        return VelocityPlugin.class.getAnnotation(Plugin.class).version();
    }

    @Override
    public boolean isEnabled() {
        return this.running;
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public boolean isDisabling() {
        return this.disabling;
    }

    @Override
    public AbstractConfig loadConfig(File file) {
        return new VelocityConfigFile(this).loadFile(file);
    }

    @Override
    public void registerListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.proxy.getEventManager().register(this, listener);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String pluginName, PluginListener[] listeners) {
        if (!this.proxy.getPluginManager().getPlugin(pluginName).isPresent()) {
            return false;
        }
        this.registerListeners(listeners);
        return true;
    }

    // the proxy has no main thread: all tasks run on its scheduler, delays are given in ticks
    @Override
    public void runTask(Runnable task) {
        this.proxy.getScheduler().buildTask(this, task).schedule();
    }

    @Override
    public void runTaskLater(Runnable task, long delay) {
        this.proxy.getScheduler().buildTask(this, task).delay(delay * TICK_MILLIS, TimeUnit.MILLISECONDS).schedule();
    }

    @Override
    public void runAsync(Runnable task) {
        this.proxy.getScheduler().buildTask(this, task).schedule();
    }

    @Override
    public void runAsyncLater(Runnable task, long delay) {
        this.proxy.getScheduler().buildTask(this, task).delay(delay * TICK_MILLIS, TimeUnit.MILLISECONDS).schedule();
    }

    // database work: never on an event thread
    @Override
    public void runInPool(Runnable task) {
        this.executor.execute(task);
    }

    @Override
    public void runTaskTimer(Runnable task, long delay, long period) {
        this.timers.add(this.proxy.getScheduler().buildTask(this, task).delay(delay * TICK_MILLIS, TimeUnit.MILLISECONDS).repeat(period * TICK_MILLIS, TimeUnit.MILLISECONDS).schedule());
    }

    @Override
    public void runAsyncTimer(Runnable task, long delay, long period) {
        this.timers.add(this.proxy.getScheduler().buildTask(this, task).delay(delay * TICK_MILLIS, TimeUnit.MILLISECONDS).repeat(period * TICK_MILLIS, TimeUnit.MILLISECONDS).schedule());
    }

    @Override
    public void copyResource(String name) {
        Resources.copyTo(this.getDataFolder(), name);
    }

    @Override
    public void setPlayerList(OnlinePlayerList list) {
        this.players = list;
    }

    @Override
    public void unregisterAll() {
        this.proxy.getEventManager().unregisterListeners(this);
    }

    @Override
    public void unregisterListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.proxy.getEventManager().unregisterListener(this, listener);
        }
    }

    @Override
    public PlayerData wrapPlayer(Object player) {
        return this.wrapSender(player);
    }

    @Override
    public PlayerData wrapSender(Object sender) {
        return new VelocitySender(this, (CommandSource) sender);
    }
}
