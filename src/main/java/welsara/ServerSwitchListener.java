package welsara;

import kotlin.text.StringsKt;

import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

final class ServerSwitchListener implements PluginListener {
    private final PunishmentManager manager;
    private final PluginHost context;
    private static String[] messages;

    static {
        messages = new String[]{StringDecoder.decode("", -1732570254)};
    }

    @Subscribe(order = PostOrder.EARLY)
    public final void onServerPreConnect(@NotNull ServerPreConnectEvent event) {
        if (!event.getResult().isAllowed()) {
            return;
        }
        PlayerData playerData = this.context.wrapSender(event.getPlayer());
        LockdownTask task = this.manager.getLockdown();
        if (task == null || playerData.hasPermission(messages[0])) {
            return;
        }
        String name = event.getResult().getServer().get().getServerInfo().getName();
        if (ScopeArgument.resolver.isWildcard(task.getScope()) || StringsKt.equals(task.getScope(), task.getConfigManager().getConfig().getServerName(), true)) {
            LockdownTask.sendMessage$default(task, event, task.formatMessage(name, true), false, 4, null);
        }
        if (!StringsKt.equals(task.getScope(), name, true)) {
            return;
        }
        String message = task.formatMessage(name, false);
        if (playerData.getServerName() != null) {
            LockdownTask.sendMessage$default(task, event, null, false, 2, null);
            BaseTask.messageSender.sendMessage(playerData, message);
            return;
        }
        ProxyServer proxy = ((VelocityPlugin) this.context).getProxy();
        for (String server : proxy.getConfiguration().getAttemptConnectionOrder()) {
            Optional<RegisteredServer> fallback = proxy.getServer(server);
            if (!StringsKt.equals(task.getScope(), server, true) && fallback.isPresent()) {
                event.setResult(ServerPreConnectEvent.ServerResult.allowed(fallback.get()));
                BaseTask.messageSender.sendMessage(playerData, message);
                return;
            }
        }
        LockdownTask.sendMessage$default(task, event, message, false, 4, null);
    }

    public ServerSwitchListener(@NotNull PluginHost context) {
        this.context = context;
        this.manager = (PunishmentManager) this.context.getPluginByClass(PunishmentManager.class);
    }
}
