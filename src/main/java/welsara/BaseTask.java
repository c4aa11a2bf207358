/*
 * Base for runnable tasks that share the host's configuration, punishment cache, punishment
 * manager and ban database. The current sender is kept per thread in a static ThreadLocal, so
 * getSender works only on a thread where a sender was first stored through getSenderHolder.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

abstract class BaseTask implements Runnable {

	private final ConfigManager configManager;
	private final PunishmentCache storage;
	private final PunishmentManager punishmentManager;
	private final BanDatabase banDatabase;
	private final PluginHost plugin;
	private static final ThreadLocal senderHolder;
	protected static final CommandMessenger messageSender;

    public final ConfigManager getConfigManager() {
        return this.configManager;
    }

    public final PunishmentCache getStorage() {
        return this.storage;
    }

    public final PunishmentManager getPunishmentManager() {
        return this.punishmentManager;
    }

    public final BanDatabase getBanDatabase() {
        return this.banDatabase;
    }

    public final PlayerData getSender() {

    	Object sender = senderHolder.get();
    	// Throws NullPointerException when no sender has been set on the calling thread.
    	Intrinsics.checkNotNull(sender);
    	return (PlayerData) sender;
    }

    @Override
    public void run() {
        // Subclasses that are run must override this. The base version never returns normally: if
        // throwUnsupported returns, throw null raises NullPointerException.
        ExceptionsKt.throwUnsupported();
        throw null;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public final PluginHost getPlugin() {
        return this.plugin;
    }

    public BaseTask(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        // The four lookups happen once, so a task keeps whatever components the host returned when
        // it was built.
        this.configManager = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        this.storage = (PunishmentCache) this.plugin.getPluginByClass(PunishmentCache.class);
        this.punishmentManager = (PunishmentManager) this.plugin.getPluginByClass(PunishmentManager.class);
        this.banDatabase = (BanDatabase) this.plugin.getPluginByClass(BanDatabase.class);
    }

    public static final ThreadLocal getSenderHolder () {
        return senderHolder;
    }

    static {
        senderHolder = new ThreadLocal();
        messageSender = new CommandMessenger(null);
    }


	public static final void sendMessage(@NotNull PlayerData sender, @NotNull CharSequence msg) {
		messageSender.sendMessage(sender, msg);
	}


}
