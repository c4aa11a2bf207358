package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

abstract class BaseTask implements Runnable {

	private final ConfigManager logger;
	private final PunishmentCache storage;
	private final PunishmentManager chat;
	private final BanDatabase diagnostics;
	private final PluginHost plugin;
	private static final ThreadLocal senderHolder;
	protected static final CacheMessenger messageSender;

    public final ConfigManager getLogger2() {
        return this.logger;
    }

    public final PunishmentCache getStorage() {
        return this.storage;
    }

    public final PunishmentManager getChat() {
        return this.chat;
    }

    public final BanDatabase getDiagnostics() {
        return this.diagnostics;
    }

    public final PlayerData getSender() {

    	Object sender = senderHolder.get();
    	Intrinsics.checkNotNull(sender);
    	return (PlayerData) sender;
    }

    @Override
    public void run() {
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
        this.logger = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        this.storage = (PunishmentCache) this.plugin.getPluginByClass(PunishmentCache.class);
        this.chat = (PunishmentManager) this.plugin.getPluginByClass(PunishmentManager.class);
        this.diagnostics = (BanDatabase) this.plugin.getPluginByClass(BanDatabase.class);
    }

    public static final ThreadLocal getSenderHolder () {
        return senderHolder;
    }

    static {
        senderHolder = new ThreadLocal();
        messageSender = new CacheMessenger(null);
    }


	public static final void sendMessage(@NotNull PlayerData sender, @NotNull CharSequence msg) {
		messageSender.sendMessage(sender, msg);
	}


}
