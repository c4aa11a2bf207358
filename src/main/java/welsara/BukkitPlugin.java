package welsara;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class BukkitPlugin extends JavaPlugin implements PluginHost {
    private final ModuleLoader moduleLoader = new ModuleLoader(this);
    private ThreadPoolExecutor executor;
    private final ComponentList components = new ComponentList(this, BukkitListenerModule.class, (name, e) -> this.getLogger().log(Level.SEVERE, name, e));
    private CommandRegistry commandRegistry;
    private OnlinePlayerList players;
    private AbstractConfig configuration;
    private long enableTime;
    private volatile boolean ready;
    private volatile boolean disabling;

    @Override
    public void onEnable() {
        this.disabling = false;
        this.enableTime = System.currentTimeMillis();
        this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        HostHolder.INSTANCE.setHost(this);
        this.load();
    }

    @Override
    public void onDisable() {
        this.disabling = true;
        this.disable();
        this.getServer().getScheduler().cancelTasks(this);
        this.executor.shutdown();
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
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return ((CommandExecutor) this.commandRegistry).onCommand(sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        CommandRegistry registry = this.commandRegistry;
        return registry.suggestArguments(registry.getModule(command.getName()), command.getName(), this.wrapSender(sender), args);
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
        return this.wrapSender(this.getServer().getConsoleSender());
    }

    @Override
    public PluginComponent getPluginByClass(Class clazz) {
        return this.components.getByClass(clazz);
    }

    @Override
    public PlayerData[] getOnlinePlayers() {
        // where no player source registered itself, the Bukkit player list component
        OnlinePlayerList list = this.players != null ? this.players : (OnlinePlayerList) this.getPluginByClass(BukkitOnlinePlayerProvider.class);
        return list.getPlayers();
    }

    @Override
    public Map getCommands() {
        return this.getDescription().getCommands();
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
        return 0;
    }

    @Override
    public String getVersion() {
        return this.getDescription().getVersion();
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
        return new YamlConfigFile(this).loadFile(file);
    }

    @Override
    public void registerListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            this.getServer().getPluginManager().registerEvents((Listener) listener, this);
        }
    }

    @Override
    public boolean registerListenersIfPresent(String pluginName, PluginListener[] listeners) {
        Plugin other = this.getServer().getPluginManager().getPlugin(pluginName);
        if (other == null || !other.isEnabled()) {
            return false;
        }
        this.registerListeners(listeners);
        return true;
    }

    @Override
    public void runTask(Runnable task) {
        this.getServer().getScheduler().runTask(this, task);
    }

    @Override
    public void runTaskLater(Runnable task, long delay) {
        this.getServer().getScheduler().runTaskLater(this, task, delay);
    }

    @Override
    public void runAsync(Runnable task) {
        this.getServer().getScheduler().runTaskAsynchronously(this, task);
    }

    @Override
    public void runAsyncLater(Runnable task, long delay) {
        this.getServer().getScheduler().runTaskLaterAsynchronously(this, task, delay);
    }

    // database work: never on the main thread
    @Override
    public void runInPool(Runnable task) {
        this.executor.execute(task);
    }

    @Override
    public void runTaskTimer(Runnable task, long delay, long period) {
        this.getServer().getScheduler().runTaskTimer(this, task, delay, period);
    }

    @Override
    public void runAsyncTimer(Runnable task, long delay, long period) {
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, task, delay, period);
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
        HandlerList.unregisterAll((Plugin) this);
    }

    @Override
    public void unregisterListeners(PluginListener[] listeners) {
        for (PluginListener listener : listeners) {
            HandlerList.unregisterAll((Listener) listener);
        }
    }

    @Override
    public PlayerData wrapPlayer(Object player) {
        return this.wrapSender(player);
    }

    @Override
    public PlayerData wrapSender(Object sender) {
        return new CommandSenderAdapter(this, (CommandSender) sender);
    }
}
