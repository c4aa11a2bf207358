package welsara;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;

public final class BungeePlugin extends Plugin implements PluginHost {
    private static final long TICK_MILLIS = 50L;
    private final ModuleLoader moduleLoader = new ModuleLoader(this);
    private final ComponentList components = new ComponentList(this, BungeeListenerModule.class, (name, e) -> this.getLogger().log(Level.SEVERE, name, e));
    private CommandRegistry commandRegistry;
    private OnlinePlayerList players;
    private AbstractConfig configuration;
    private long enableTime;
    private volatile boolean running;
    private volatile boolean ready;
    private volatile boolean disabling;

    @Override
    public void onEnable() {
        this.running = true;
        this.disabling = false;
        this.enableTime = System.currentTimeMillis();
        HostHolder.INSTANCE.setHost(this);
        this.load();
    }

    @Override
    public void onDisable() {
        this.running = false;
        this.disabling = true;
        this.disable();
        this.getProxy().getScheduler().cancel(this);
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
        return this.wrapSender(this.getProxy().getConsole());
    }

    @Override
    public PluginComponent getPluginByClass(Class clazz) {
        return this.components.getByClass(clazz);
    }

    @Override
    public String getName() {
        return this.getDescription().getName();
    }

    @Override
    public PlayerData[] getOnlinePlayers() {
        return this.players.getPlayers();
    }

    // the commands this plug-in registered with the proxy, by name and alias
    @Override
    public Map getCommands() {
        Map<String, Command> commands = new HashMap<>();
        for (Map.Entry<String, Command> entry : this.getProxy().getPluginManager().getCommands()) {
            if (entry.getValue() instanceof BungeeCommand) {
                commands.put(entry.getKey(), entry.getValue());
            }
        }
        return commands;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        return (ThreadPoolExecutor) this.getProxy().getScheduler().unsafe().getExecutorService(this);
    }

    @Override
    public long getUptime() {
        return System.currentTimeMillis() - this.enableTime;
    }

    @Override
    public byte getPlatform() {
        return 1;
    }

    @Override
    public String getVersion() {
        return this.getDescription().getVersion();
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
        return new BungeeConfigFile(this).loadFile(file);
    }

    @Override
    public void registerListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.getProxy().getPluginManager().registerListener(this, (Listener) listener);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String pluginName, PluginListener[] listeners) {
        if (this.getProxy().getPluginManager().getPlugin(pluginName) == null) {
            return false;
        }
        this.registerListeners(listeners);
        return true;
    }

    // the proxy has no main thread: all tasks run on the plug-in's pool, delays are given in ticks
    @Override
    public void runTask(Runnable task) {
        this.getProxy().getScheduler().runAsync(this, task);
    }

    @Override
    public void runTaskLater(Runnable task, long delay) {
        this.getProxy().getScheduler().schedule(this, task, delay * TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void runAsync(Runnable task) {
        this.getProxy().getScheduler().runAsync(this, task);
    }

    @Override
    public void runAsyncLater(Runnable task, long delay) {
        this.getProxy().getScheduler().schedule(this, task, delay * TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void runInPool(Runnable task) {
        this.getProxy().getScheduler().runAsync(this, task);
    }

    @Override
    public void runTaskTimer(Runnable task, long delay, long period) {
        this.getProxy().getScheduler().schedule(this, task, delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void runAsyncTimer(Runnable task, long delay, long period) {
        this.getProxy().getScheduler().schedule(this, task, delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS);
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
        this.getProxy().getPluginManager().unregisterListeners(this);
    }

    @Override
    public void unregisterListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.getProxy().getPluginManager().unregisterListener((Listener) listener);
        }
    }

    @Override
    public PlayerData wrapPlayer(Object player) {
        return this.wrapSender(player);
    }

    @Override
    public PlayerData wrapSender(Object sender) {
        return new BungeeSender(this, (CommandSender) sender);
    }
}
