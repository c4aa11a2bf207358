/*
 * Adapts a Velocity command source, a player or any other source, to the PlayerData interface. The
 * source is held only through a weak reference, so each action fetches it first and does nothing,
 * or returns null or false, once it has been cleared. The name and player flag are fixed at
 * construction, while the UUID, its string form and the IP address are looked up lazily and cached
 * in fields. Outgoing text is turned into Adventure components, from legacy formatted text or from
 * JSON.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.LegacyChannelIdentifier;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

import lombok.NonNull;

import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(value = 2)
class VelocitySender implements PlayerData
{

    private static String[] strings;
    private UUID uuid;
    private String    uuidString;
    private String    address;
    private final VelocityPlugin plugin;
    /**
     * Being weak, this reference does not keep the source alive; after it is cleared, the methods
     * treat the sender as gone.
     */
    private final WeakReference sourceRef;
    private final String name;
    private final boolean       isPlayer;

    static {
        initStrings();
    }

    public VelocitySender(final VelocityPlugin plugin, final CommandSource source) {
        // NIL_UUID marks the UUID as not yet resolved; getUuid replaces it on the first successful
        // player lookup.
        this.uuid = NIL_UUID;
        this.uuidString = null;
        this.plugin = plugin;
        this.sourceRef = new WeakReference(source);
        this.isPlayer = (source instanceof Player);
        if (this.isPlayer) {
            this.name = ((Player)source).getUsername();
        }
        else {
            // All non-player sources get the same fixed name from the string table.
            this.name = VelocitySender.strings[0];
        }
    }

    @Override
    public boolean equals(final Object o) {
        // Equality is by UUID, so two wrappers around the same player are equal. Non-player
        // senders keep NIL_UUID and therefore all equal one another.
        return this == o || (o instanceof VelocitySender && ((VelocitySender)o).getUuid().equals(this.getUuid()));
    }

    @Override
    public int hashCode() {
        return this.getUuid().hashCode();
    }

    @Override
    public void dispatchCommand(final String command) {
        final CommandSource source = (CommandSource) this.sourceRef.get();
        // An empty command is dropped, as is any command issued after the source has been cleared.
        if (source == null || command.isEmpty()) {
            return;
        }
        // executeAsync returns without waiting for the command to finish.
        this.plugin.getProxy().getCommandManager().executeAsync(source, command);
    }

    @Override
    public String getDisplayName() {
        return this.getName();
    }

    @Override
    public Object getHandle() {
        return this.sourceRef.get();
    }

    @Nullable
    @Override
    public String getIp() {
        // The first non-null address is cached. When the source is gone or yields no address,
        // nothing is stored and the next call tries again.
        String ip = this.address;
        if (ip == null) {
            final CommandSource source = (CommandSource) this.sourceRef.get();
            if (source != null) {
                this.address = ip = this.resolveAddress(source);
            }
        }
        return ip;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Nullable
    @Override
    public String getServerName() {
        final CommandSource source = (CommandSource) this.sourceRef.get();
        if (source == null) {
            return null;
        }
        // Only players have a current server; other sources return null.
        if (this.isPlayer()) {
            final Optional currentServer = ((Player)source).getCurrentServer();
            if (!currentServer.isPresent()) {
                return null;
            }
            return ((ServerConnection)currentServer.get()).getServerInfo().getName();
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public UUID getUuid() {
        final UUID cached = this.uuid;
        // Only players can supply a UUID. If the source is cleared before the first lookup, the
        // UUID stays NIL_UUID.
        if (cached.equals(NIL_UUID) && this.isPlayer) {
            final CommandSource source = (CommandSource) this.sourceRef.get();
            if (source != null) {
                final UUID uniqueId = ((Player)source).getUniqueId();
                if (uniqueId != null) {
                    this.uuid = uniqueId;
                    return uniqueId;
                }
            }
        }
        return cached;
    }

    @Override
    public String getUuidString() {
        final String s = this.uuidString;
        // The string is recomputed when nothing is cached or when the cached value equals a marker
        // string from the table; otherwise it is kept. Because getUuid can still return NIL_UUID,
        // the cached text may be that UUID's form.
        return (this.uuidString = ((s == null || s.equals(VelocitySender.strings[1])) ? this.getUuid().toString() : this.uuidString));
    }

    @Override
    public boolean hasPermission(@Nullable final String permission) {
        // A null permission counts as granted.
        if (permission == null) {
            return true;
        }
        final CommandSource source = (CommandSource) this.sourceRef.get();
        // Once the source is gone, every permission check fails.
        return source != null && source.hasPermission(permission);
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer;
    }

    @Override
    public boolean isOnline() {
        // For a live player this reports Velocity's active state. For other sources it only
        // reports whether the weak reference still holds, and a cleared player reference also
        // gives false.
        if (this.isPlayer) {
            final CommandSource source = (CommandSource) this.sourceRef.get();
            if (source != null) {
                return ((Player)source).isActive();
            }
        }
        return this.sourceRef.get() != null;
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    @Override
    public void kick(@NonNull final String message) {
        // A null message throws NullPointerException even for non-players, who are never
        // disconnected.
        if (message == null) {
            throw new NullPointerException(VelocitySender.strings[2]);
        }
        final CommandSource source = (CommandSource) this.sourceRef.get();
        if (source == null) {
            return;
        }
        // Non-player sources cannot be disconnected, so for them this call has no effect.
        if (this.isPlayer()) {
            ((Player)source).disconnect(this.toComponent(message));
        }
    }

    @Override
    public void sendJsonMessage(final String message) {
        final CommandSource source = (CommandSource) this.sourceRef.get();
        if (source == null) {
            return;
        }
        // The message must be in Adventure's JSON component format.
        source.sendMessage(GsonComponentSerializer.gson().deserialize(message));
    }

    private final @NotNull LegacyComponentSerializer legacySerializer() {
        // Builds a serializer for legacy colour codes, including hex colours written as an x
        // followed by each digit as its own code. A new serializer is built on every call.
        return LegacyComponentSerializer.builder().useUnusualXRepeatedCharacterHexFormat().build();
    }

    @Override
    public void sendMessage(final String message) {
        final CommandSource source = (CommandSource) this.sourceRef.get();
        if (source == null) {
            return;
        }
        source.sendMessage(this.toComponent(message));
    }

    private final @NotNull TextComponent toComponent(final String text) {
        return this.legacySerializer().deserialize(text);
    }

    @Override
    public void sendPluginMessage(final String name, final byte[] bytes) {
        final CommandSource source = (CommandSource) this.sourceRef.get();
        if (source == null) {
            return;
        }
        // Only players receive plugin messages; the channel name is used as a legacy identifier
        // exactly as given.
        if (this.isPlayer()) {
            ((Player)source).sendPluginMessage(new LegacyChannelIdentifier(name), bytes);
        }
    }

    /**
     * Returns the textual IP of a player's remote address. It returns null for non-players or when
     * the address or its host part is missing.
     */
    private final String resolveAddress(final CommandSource source) {
        if (source instanceof Player) {
            final InetSocketAddress remoteAddress = ((Player)source).getRemoteAddress();
            if (remoteAddress != null) {
                final InetAddress address = remoteAddress.getAddress();
                if (address != null) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -2143835311),
                StringDecoder.decode("", -604244055),
                StringDecoder.decode("", -15319070) };
    }
}
