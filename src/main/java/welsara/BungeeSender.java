package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import lombok.NonNull;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.Nullable;

@PlatformId(value = 1)
class BungeeSender implements PlayerData {
    private final BungeePlugin plugin;
    private final WeakReference senderRef;
    private final String name;
    private final boolean isPlayer;
    private String cachedAddress;
    private UUID uuid = NIL_UUID;
    private String cachedUuidString = null;

    public BungeeSender(BungeePlugin plugin, CommandSender sender) {
        this.plugin = plugin;
        this.senderRef = new WeakReference(sender);
        this.isPlayer = sender instanceof ProxiedPlayer;
        this.name = sender.getName();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof BungeeSender && ((BungeeSender) obj).getUuid().equals(getUuid());
    }

    @Override
    public int hashCode() {
        return getUuid().hashCode();
    }

    @Override
    public @NonNull UUID getUuid() {
        UUID uuid = this.uuid;
        if (uuid.equals(NIL_UUID) && this.isPlayer) {
            CommandSender sender = (CommandSender) this.senderRef.get();
            if (sender != null) {
                UUID uniqueId = ((ProxiedPlayer) sender).getUniqueId();
                if (uniqueId != null) {
                    this.uuid = uniqueId;
                    return uniqueId;
                }
            }
        }
        return uuid;
    }

    @Override
    public String getUuidString() {
        String str = this.cachedUuidString;
        return str != null && !str.equals(NIL_UUID.toString()) ? str : (this.cachedUuidString = getUuid().toString());
    }

    @Override
    public String getIp() {
        String addr = this.cachedAddress;
        if (addr == null) {
            CommandSender sender = (CommandSender) this.senderRef.get();
            if (sender != null) {
                addr = this.resolveAddress(sender);
                this.cachedAddress = addr;
            }
        }
        return addr;
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer;
    }

    @Override
    public @Nullable String getServerName() {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (!this.isPlayer || sender == null) {
            return null;
        }
        Server server = ((ProxiedPlayer) sender).getServer();
        return server == null ? null : server.getInfo().getName();
    }

    @Override
    public boolean isOnline() {
        CommandSender sender = (CommandSender) this.senderRef.get();
        return this.isPlayer && sender != null && ((ProxiedPlayer) sender).isConnected();
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    @Override
    public boolean hasPermission(@Nullable String perm) {
        if (perm == null) {
            return true;
        }
        CommandSender sender = (CommandSender) this.senderRef.get();
        return sender != null && sender.hasPermission(perm);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDisplayName() {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender == null) {
            return this.name;
        }
        return this.isPlayer ? ((ProxiedPlayer) sender).getDisplayName() : getName();
    }

    @Override
    public void sendMessage(String message) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender != null) {
            sender.sendMessage(TextComponent.fromLegacyText(message));
        }
    }

    @Override
    public void kick(@NonNull String reason) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender != null && this.isPlayer) {
            ((ProxiedPlayer) sender).disconnect(TextComponent.fromLegacyText(reason));
        }
    }

    @Override
    public void sendJsonMessage(String message) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender != null && message != null) {
            sender.sendMessage(ComponentSerializer.parse(message));
        }
    }

    @Override
    public void sendPluginMessage(String channel, byte[] data) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender != null && this.isPlayer) {
            ((ProxiedPlayer) sender).sendData(channel, data);
        }
    }

    @Override
    public void dispatchCommand(@NonNull String command) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender != null && !command.isEmpty()) {
            this.plugin.getProxy().getPluginManager().dispatchCommand(sender, command);
        }
    }

    @Override
    public Object getHandle() {
        return this.senderRef.get();
    }

    private final String resolveAddress(CommandSender sender) {
        if (sender instanceof ProxiedPlayer) {
            InetSocketAddress socketAddress = ((ProxiedPlayer) sender).getAddress();
            if (socketAddress != null) {
                InetAddress inetAddress = socketAddress.getAddress();
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }
}
