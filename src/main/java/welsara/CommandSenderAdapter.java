/*
 * Wraps a Bukkit command sender as PlayerData. The sender is held through a weak reference, so the
 * adapter does not keep it alive, and each method returns early or falls back when the sender has
 * been collected. The name and the player and console flags are captured at construction. The
 * UUID, UUID string and IP are resolved from the live sender when first needed and then cached. On
 * Folia, sending messages and dispatching commands is routed to the region, entity or global
 * scheduler depending on the kind of sender; on other servers these run directly. Equality and
 * hash code follow the UUID.
 */
package welsara;

import org.json.simple.JSONObject;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import lombok.NonNull;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;
import org.json.simple.parser.ParseException;

class CommandSenderAdapter implements PlayerData {
    /**
     * Entry 0 is compared against the cached UUID string, and entry 1 is the JSON field that
     * parseResponse reads.
     */
    private static String[] KEYS;
    // Placeholder UUID used until the player's real UUID is known
    private static final UUID NIL_UUID;

    private final BukkitPlugin plugin;
    private final WeakReference senderRef;
    private final String name;
    private final boolean isPlayer;
    private final boolean isConsole;
    /**
     * Cached after the first lookup that finds an address. While the sender is gone or reports no
     * address it stays null, and later calls try again.
     */
    private String cachedAddress;
    /**
     * Starts as NIL_UUID. getUuid replaces it once a player's real id can be read, and non-players
     * keep it.
     */
    private UUID uuid = NIL_UUID;
    private String cachedUuidString = null;

    public CommandSenderAdapter(BukkitPlugin bukkitPlugin, CommandSender commandSender) {
        this.plugin = bukkitPlugin;
        this.senderRef = new WeakReference(commandSender);
        this.isPlayer = commandSender instanceof Player;
        // A sender that is a Player is never marked as console, even if it also implements
        // ConsoleCommandSender.
        this.isConsole = !this.isPlayer && commandSender instanceof ConsoleCommandSender;
        this.name = commandSender.getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            // Because equality is based on the UUID, all non-player adapters hold NIL_UUID and so
            // compare equal to one another.
            return obj instanceof CommandSenderAdapter &&
                    ((CommandSenderAdapter) obj).getUuid().equals(getUuid());
        }
    }

    @Override
    public int hashCode() {
        return getUuid().hashCode();
    }

    @Override
    public @NonNull UUID getUuid() {
        UUID uuid = this.uuid;
        // Only players resolve a UUID. The lookup is repeated on every call until it succeeds, and
        // after that the stored value is returned without touching the reference.
        if (uuid.equals(NIL_UUID) && this.isPlayer) {
            CommandSender sender = (CommandSender) this.senderRef.get();
            if (sender != null) {
                UUID uniqueId = ((Player) sender).getUniqueId();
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
        // The cached string is rebuilt when it is null or equals KEYS[0], and is returned as is
        // otherwise. A string cached while the UUID was still NIL_UUID is therefore kept
        // afterwards unless it matches KEYS[0].
        return str != null && !str.equals(KEYS[0]) ? str : (this.cachedUuidString = getUuid().toString());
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
        return isConsole;
    }

    @Override
    public @Nullable String getServerName() {
        // Always null for this adapter.
        return null;
    }

    @Override
    public boolean isOnline() {
        CommandSender sender = (CommandSender) this.senderRef.get();
        // Returns false for non-players and for senders that have been collected.
        return this.isPlayer && sender != null && ((Player) sender).isOnline();
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    @Override
    public boolean hasPermission(@Nullable String perm) {
        // A null permission counts as granted. A sender that has been collected has no
        // permissions.
        if (perm == null) {
            return true;
        } else {
            CommandSender sender = (CommandSender) this.senderRef.get();
            return sender != null && sender.hasPermission(perm);
        }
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
        } else {
            // Non-players, and senders that have been collected, report the name captured at
            // construction.
            return this.isPlayer ? ((Player) sender).getDisplayName() : getName();
        }
    }

    @Override
    public void sendMessage(String message) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender == null) {
            return;
        }

        // On Folia, a command block sender gets the message through the region scheduler for the
        // block's location.
        if (ServerState.isFolia() && sender instanceof BlockCommandSender) {
            SchedulerUtil.runAtLocation(this.plugin,
                    ((BlockCommandSender) sender).getBlock().getLocation(),
                    () -> sender.sendMessage(message));
        } else {
            sender.sendMessage(message);
        }
    }

    @Override
    public void kick(String reason) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender == null) {
            return;
        }

        if (this.isPlayer) {
            Player player = (Player) sender;

            // The kick happens immediately on Folia or when already on the primary thread.
            // Otherwise it is handed to plugin.runTask as a KickTask. Non-players are never
            // kicked.
            if (ServerState.isFolia() || this.plugin.getServer().isPrimaryThread()) {
                player.kickPlayer(reason);
            } else {
                this.plugin.runTask(new KickTask(this, player, reason));
            }
        }
    }

    @Override
    public void sendJsonMessage(String message) throws ParseException {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender == null || message == null) {
            return;
        }

        if (this.isPlayer) {
            Player player = (Player) sender;

            // On servers reported as modern, a player's raw JSON is passed unchanged to
            // ServerState.kickDirect. In every other case the JSON is parsed and only the KEYS[1]
            // field is sent as plain text.
            if (ServerState.isModern()) {
                ServerState.kickDirect(player, message);
            } else {
                this.sendMessage(this.parseResponse(message));
            }
        } else {
            this.sendMessage(this.parseResponse(message));
        }
    }

    @Override
    public void sendPluginMessage(String channel, byte[] data) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender == null) {
            return;
        }

        // Plugin messages are sent only to players; for any other sender the call does nothing.
        if (this.isPlayer) {
            ((Player) sender).sendPluginMessage(this.plugin, channel, data);
        }
    }

    @Override
    public void dispatchCommand(String command) {
        CommandSender sender = (CommandSender) this.senderRef.get();
        if (sender == null || command.isEmpty()) {
            return;
        }

        // On Folia the scheduler is chosen by the kind of sender: a command block uses its
        // location's region, an entity uses its own scheduler, and anything else, such as the
        // console, uses the global region.
        if (ServerState.isFolia()) {
            if (sender instanceof BlockCommandSender) {
                SchedulerUtil.runAtLocation(this.plugin,
                        ((BlockCommandSender) sender).getBlock().getLocation(),
                        () -> this.plugin.getServer().dispatchCommand(sender, command));
            } else if (sender instanceof Entity) {
                SchedulerUtil.runForEntity(this.plugin, this,
                        () -> this.plugin.getServer().dispatchCommand(sender, command));
            } else {
                SchedulerUtil.runGlobal(this.plugin,
                        () -> this.plugin.getServer().dispatchCommand(sender, command));
            }
        } else {
            this.plugin.getServer().dispatchCommand(sender, command);
        }
    }

    @Override
    public Object getHandle() {
        return this.senderRef.get();
    }

    private final String parseResponse(String str) throws ParseException {
        // If the text cannot be parsed, the ParseException is passed to the caller. JSON that is
        // not an object fails the cast, and a missing field gives null.
        return (String) ((JSONObject) new JsonParser().parse(str)).get(KEYS[1]);
    }

    private final String resolveAddress(CommandSender sender) {
        // Returns null for non-players and for players without a socket address or an InetAddress.
        if (sender instanceof Player) {
            InetSocketAddress socketAddress = ((Player) sender).getAddress();
            if (socketAddress != null) {
                InetAddress inetAddress = socketAddress.getAddress();
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }

    static {
        initKeys();
        // NIL_UUID is assigned here, before any instance can exist, because each new adapter's
        // uuid field starts from it.
        NIL_UUID = new UUID(0L, 0L);
    }

    private static final void initKeys() {
        KEYS = new String[]{StringDecoder.decode("", 1321132285), StringDecoder.decode("", 2139176708)};
    }
}
