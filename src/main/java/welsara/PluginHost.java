/*
 * Declares what the rest of the code needs from the hosting server plugin: lifecycle (load,
 * reload, disable), configuration, registered components and listeners, commands, player and
 * sender wrapping, and running tasks on the main thread, asynchronously, in a pool, delayed or
 * repeating.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

interface PluginHost {
    /**
     * One shared empty array, so callers can pass or return no components without building a new
     * array each time.
     */
    public static final PluginComponent[] NO_PLUGINS = new PluginComponent[0];
    void load() ;

    public AbstractConfig getConfiguration() ;

    public PluginComponent[] getPlugins();

    void disable() ;

    void reload();

    public boolean hasPlugin(PluginComponent plugin);

	public ModuleLoader getModuleLoader();

	public CommandRegistry getCommandRegistry();

    public void setCommandRegistry(CommandRegistry registry);

	public PlayerData getConsole();

    public File getDataFolder();

    public Logger getLogger();

    public PluginComponent getPluginByClass(final Class clazz);

    public String getName();

    public PlayerData[] getOnlinePlayers();


    public Map getCommands();

    public ThreadPoolExecutor getExecutor();

	public long getUptime();

    /**
     * Numeric platform code; PlatformFactory maps 0, 1 and 2 to its Bukkit, Bungee and Velocity
     * implementations and rejects any other value.
     */
    public byte getPlatform();

	public String getVersion();

	public boolean isEnabled() ;

    public boolean isReady();

    public boolean isDisabling();

    public AbstractConfig loadConfig(File file);

    public void registerListeners(PluginListener[] listeners);

    public boolean registerListenersIfPresent(String pluginName, PluginListener[] listeners);

	void runTask(Runnable task);

	void runTaskLater(Runnable task, long delay);

	void runAsync(Runnable task);

	void runAsyncLater(Runnable task, long delay);

	void runInPool(Runnable task);

	void runTaskTimer(Runnable task, long delay, long period);

	void runAsyncTimer(Runnable task, long delay, long period);

	void copyResource(String name);

	void setPlayerList(OnlinePlayerList list);

	void unregisterAll();

	void unregisterListeners(PluginListener[] listeners);

	/**
	 * Accepts any Object, leaving each implementation to handle its own player type.
	 */
	public PlayerData wrapPlayer(Object player);

	public PlayerData wrapSender(Object sender);

}
