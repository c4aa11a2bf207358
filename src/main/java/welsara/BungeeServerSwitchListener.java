/*
 * Enforces an active lockdown when a player connects to a backend server through a BungeeCord
 * proxy. Each connect event stops early if it is already cancelled or if PunishmentManager reports
 * no lockdown. Players without the checked permission may get a notice. A connect aimed at the
 * locked server then ends one of three ways: a player already on a server is sent the message, a
 * fresh join is redirected to the first listener-priority server outside the lockdown scope, or,
 * with no such server, the message goes through the task's sendMessage.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class BungeeServerSwitchListener implements BungeeListener {
    private final PunishmentManager manager;
    private final PluginHost context;

    /**
     * Priority -64 is BungeeCord's lowest, so this handler runs before higher-priority handlers
     * see the target.
     */
    @EventHandler(priority=-64)
    public final void onServerConnect(@NotNull ServerConnectEvent event) {
        if (event.isCancelled()) {
            return;
        }
        PlayerData playerData = this.context.wrapSender(event.getPlayer());
        LockdownTask task = this.manager.getLockdown();
        if (task == null) {
            return;
        }
        // A null platform ends handling with a NullPointerException rather than skipping the
        // event.
        Object platform = PlatformFactory.create(this.context);
        if (platform == null) {
            throw new NullPointerException(messages[0]);
        }
        ProxyServer proxy = ((BungeeAdapter) platform).asBungeePlugin(this.context).getProxy();
        Intrinsics.checkNotNullExpressionValue(playerData, messages[1]);
        // Players holding the permission in messages[2] pass through untouched.
        if (!playerData.hasPermission(messages[2])) {
            String name = event.getTarget().getName();
            // The notice goes out when the scope is a wildcard or names this proxy's configured
            // server, compared ignoring case; scope "Lobby" matches server name "lobby".
            boolean shouldNotify = ScopeArgument.resolver.isWildcard(task.getScope()) || StringsKt.equals(task.getScope(), task.getConfigManager().getConfig().getServerName(), true);
            if (shouldNotify) {
                LockdownTask.sendMessage$default(task, event, task.formatMessage(name, true), false, 4, null);
            }
            Intrinsics.checkNotNullExpressionValue(name, messages[3]);
            // Only a connect whose target equals the lockdown scope, ignoring case, is diverted or
            // refused.
            if (StringsKt.equals(task.getScope(), name, true)) {
                String message = task.formatMessage(name, false);
                // A non-null current server marks a switch from an existing connection rather than
                // an initial join.
                if (playerData.getServerName() != null) {
                    LockdownTask.sendMessage$default(task, event, null, false, 2, null);
                    BaseTask.messageSender.sendMessage(playerData, message);
                    return;
                }
                Iterable serverPriority = event.getPlayer().getPendingConnection().getListener().getServerPriority();
                Iterator iterator = serverPriority.iterator();
                String fallback;
                // Takes the first priority-list entry whose name differs from the scope; with
                // priorities [locked, hub] and scope locked, fallback becomes hub.
                while (true) {
                    if (!iterator.hasNext()) {
                        fallback = null;
                        break;
                    }
                    String server = (String) iterator.next();
                    Intrinsics.checkNotNullExpressionValue(server, messages[4]);
                    if (!StringsKt.equals(task.getScope(), server, true)) {
                        fallback = server;
                        break;
                    }
                }
                if (fallback == null) {
                    LockdownTask.sendMessage$default(task, event, message, false, 4, null);
                    return;
                }
                // The connection is redirected rather than cancelled.
                event.setTarget(proxy.getServerInfo(fallback));
                BaseTask.messageSender.sendMessage(playerData, message);
            }
        }
    }

    /**
     * The PunishmentManager is looked up once here, and every event reads lockdown state from that
     * instance.
     */
    public BungeeServerSwitchListener(@NotNull PluginHost context) {
        super();
        this.context = context;
        this.manager = (PunishmentManager) this.context.getPluginByClass(PunishmentManager.class);
    }

    /**
     * Index 2 is the permission passed to hasPermission; the other entries supply the texts for
     * the null checks.
     */
    private static String[] messages;

    static {
        messages = new String[]{
                StringDecoder.decode("", 353662523),
                StringDecoder.decode("", -86201887),
                StringDecoder.decode("", -1732570254),
                StringDecoder.decode("", -661517114),
                StringDecoder.decode("", 1342504466)};
    }
}
