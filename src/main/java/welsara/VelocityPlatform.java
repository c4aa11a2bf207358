package welsara;

import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;

@PlatformId(value = 2)
final class VelocityPlatform implements Platform {
    private final PluginHost host;

    public VelocityPlatform(@NotNull PluginHost host) {
        this.host = host;
    }

    @Override
    public PluginHost getContext() {
        return this.host;
    }

    private ProxyServer getProxy() {
        return ((VelocityPlugin) this.host).getProxy();
    }

    @Override
    public boolean isProxy() {
        return true;
    }

    @Override
    public boolean isOnlineMode() {
        return this.getProxy().getConfiguration().isOnlineMode();
    }

    // the proxy has no login handler of its own: bans are checked before each server connection
    @Override
    public PunishmentHandler createPunishmentHandler(@NotNull PluginHost context) {
        return new PunishmentHandler(context) {
        };
    }

    @Override
    public Object getPlugin(@NotNull String key) {
        return this.getProxy().getPluginManager().getPlugin(key).orElse(null);
    }

    // Names of all plugins that depend or soft-depend on the given plugin.
    @Override
    public List getDependents(@NotNull String key) {
        List names = new ArrayList();
        for (PluginContainer plugin : this.getProxy().getPluginManager().getPlugins()) {
            if (plugin.getDescription().getDependency(key).isPresent()) {
                names.add(plugin.getDescription().getName().orElse(plugin.getDescription().getId()));
            }
        }
        return names;
    }

    @Override
    public Collection getServerNames() {
        List names = new ArrayList();
        for (RegisteredServer server : this.getProxy().getAllServers()) {
            names.add(server.getServerInfo().getName());
        }
        return names;
    }

    @Override
    public void denyEvent(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean showNotice, @NotNull String notice) {
        if (event instanceof PlayerChatEvent) {
            ((PlayerChatEvent) event).setResult(PlayerChatEvent.ChatResult.denied());
        } else if (event instanceof CommandExecuteEvent) {
            ((CommandExecuteEvent) event).setResult(CommandExecuteEvent.CommandResult.denied());
        } else if (event instanceof ServerPreConnectEvent) {
            ((ServerPreConnectEvent) event).setResult(ServerPreConnectEvent.ServerResult.denied());
            Player player = ((ServerPreConnectEvent) event).getPlayer();
            if (showNotice && !player.getCurrentServer().isPresent()) {
                player.disconnect(this.toComponent(message));
            }
        } else {
            ExceptionsKt.throwUnsupported();
        }
    }

    @Override
    public StringTriple getPlayerInfo(@NotNull Object event, boolean quiet) {
        if (event instanceof ServerPreConnectEvent) {
            Player player = ((ServerPreConnectEvent) event).getPlayer();
            return new StringTriple(player.getUsername(), player.getUniqueId().toString(), player.getRemoteAddress().getAddress().getHostAddress());
        }
        return (StringTriple) (Object) ExceptionsKt.throwUnsupported();
    }

    @Override
    public void sendPlain(@NotNull Object event, @NotNull CharSequence message) {
        if (event instanceof ServerPreConnectEvent) {
            Player player = ((ServerPreConnectEvent) event).getPlayer();
            if (player.isActive()) {
                player.sendMessage(this.toComponent(message));
            }
        } else {
            ExceptionsKt.throwUnsupported();
        }
    }

    // the server the player is about to join
    @Override
    public String getTargetServer(@NotNull Object event) {
        if (event instanceof ServerPreConnectEvent) {
            ServerPreConnectEvent connect = (ServerPreConnectEvent) event;
            return connect.getResult().getServer().orElse(connect.getOriginalServer()).getServerInfo().getName();
        }
        return (String) (Object) ExceptionsKt.throwUnsupported();
    }

    @Override
    public boolean isPrimaryThread() {
        return false;
    }

    @Override
    public boolean hasPlugin(@NotNull String key) {
        return PlatformDefaults.hasPlugin(this, key);
    }

    @NotNull
    public final Component toComponent(@NotNull CharSequence text) {
        return LegacyComponentSerializer.builder().useUnusualXRepeatedCharacterHexFormat().build().deserialize(text.toString());
    }
}
