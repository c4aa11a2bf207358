/*
 * Handles three BungeeCord proxy events: login, an attempt to connect to a backend server, and a
 * completed connection. A login that is not cancelled is held with an intent, and the work is
 * handed to a LoginTask that runs asynchronously with this listener and the event. Connect
 * attempts go to the punishment handler. Completed connections to servers not on the exempt list
 * queue a history record and, unless the player holds either of two permissions, add the name,
 * UUID string and IP to the flush task. The constructor looks up each collaborator from the host
 * by class and loads the configuration.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class BungeeLoginListener implements BungeeListener {

    /**
     * Filled once by the static initializer. Entries 0 and 1 are the messages for the null checks,
     * and entries 3 and 4 are the permission names tested in onServerConnected.
     */
    private static String[] KEYS;

    private final DataFlushTask flushTask;
    private final ConfigManager configManager;
    private final PunishmentManager punishmentManager;
    private final BanDatabase banDatabase;
    private final PluginHost plugin;

    public final DataFlushTask getFlushTask() {
        return this.flushTask;
    }

    public final ConfigManager getConfigManager() {
        return this.configManager;
    }

    public final PunishmentManager getPunishmentManager() {
        return this.punishmentManager;
    }

    public final BanDatabase getBanDatabase() {
        return this.banDatabase;
    }

    @EventHandler
    public final void onLogin(@NotNull LoginEvent event) {
        // A cancelled login returns before any intent is registered, so the proxy is not held for
        // it.
        if (event.isCancelled()) {
            return;
        }
        if ( plugin == null ) {
            throw new NullPointerException(KEYS[0]);
        }
        // Under BungeeCord's intent mechanism the proxy delays the login until the intent is
        // completed, so the asynchronous LoginTask gets to act on the event first. The cast
        // requires the host to be the BungeeCord plugin instance.
        event.registerIntent(( BungeePlugin ) plugin );
        plugin.runAsync(new LoginTask(this, event));
    }

    @EventHandler
    public final void onServerConnect(@NotNull ServerConnectEvent event) {
        if (!event.isCancelled()) {
            punishmentManager.getPunishmentHandler().processPunishment(event);
        }
    }

    @EventHandler
    public final void onServerConnected(@NotNull ServerConnectedEvent event) {
        PlayerData player = plugin.wrapSender(event.getPlayer());

        Server server = event.getServer();
        Intrinsics.checkNotNull(server, KEYS[1]);
        // Servers on the exclusion list are skipped
        if (configManager.getConfig().getExemptServers().contains(server.getInfo().getName().toLowerCase(Locale.ENGLISH))) {
            return;
        }

        // run() is called directly, so the history task runs on the event's thread and is not
        // scheduled.
        new HistoryQueueTask(plugin, player.getName(), player.getUuidString(), player.getIp()).run();

        // Players with either permission are left out of the flush queue, but the history record
        // above is still created for them.
        if (!Arrays.stream(new String[] { KEYS[3], KEYS[4] }).anyMatch(perm -> {
            return player.hasPermission(perm);
        })) {
            flushTask.enqueue(player.getName(), player.getUuidString(), player.getIp());
        }
    }

    public BungeeLoginListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        // Each component is fetched by class and cast. The configuration is loaded at the end so
        // that the exempt-server list is ready before the first event arrives.
        this.flushTask = ( DataFlushTask ) this.plugin.getPluginByClass(DataFlushTask.class);
        this.configManager = ( ConfigManager ) this.plugin.getPluginByClass(ConfigManager.class);
        this.punishmentManager = ( PunishmentManager ) this.plugin.getPluginByClass(PunishmentManager.class);
        this.banDatabase = ( BanDatabase ) this.plugin.getPluginByClass(BanDatabase.class);
        configManager.load();
    }

    public final PluginHost getPlugin() {
        return this.plugin;
    }

    static {
        initKeys();
    }

    private static final void initKeys() {
        KEYS = new String[] { StringDecoder.decode("", -393869491), StringDecoder.decode("", 2083012728), StringDecoder.decode("", -1495591597), StringDecoder.decode("", 1283388733), StringDecoder.decode("", 1075205454), StringDecoder.decode("", 134499239) };
    }

}
