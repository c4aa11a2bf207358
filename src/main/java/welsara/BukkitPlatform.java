/*
 * Adapts the shared Platform interface to a Bukkit server: it answers server questions (online
 * mode, primary thread, plugins and their dependents), schedules work, kicks players and reads or
 * blocks login, chat and command events. Most server access goes through pluginOrDefault with mask
 * 1, which casts the stored PluginHost to a Bukkit Plugin, so the host given to the constructor
 * must be a Plugin. Event methods take plain Object and dispatch on the concrete event type,
 * throwing ConfigError with the class name for types they do not handle. Text comes from a static
 * string table filled once when the class loads.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;

@PlatformId(
   value = 0
)
final class BukkitPlatform implements Platform {
   private final VaultHook vault;
   private final PluginHost host;
   private static String[] strings;

   @Override
   public boolean isProxy() {
      // Always false, because this adapter runs on a game server rather than a proxy.
      return false;
   }

   @Override
   public boolean isOnlineMode() {
      return pluginOrDefault(this, (PluginHost)null, 1, (Object)null).getServer().getOnlineMode();
   }

   public final VaultHook getVault() {
      return this.vault;
   }

   public BukkitPunishmentHandler createBukkitPunishmentHandler(@NotNull PluginHost host) {
      return new BukkitPunishmentHandler(host);
   }

   @Override
   public PunishmentHandler createPunishmentHandler(@NotNull PluginHost host) {
      return this.createBukkitPunishmentHandler(host);
   }

   public final Plugin unwrapPlugin(@NotNull PluginHost host) {
      // A host that is not a Plugin passes this check and then fails the cast with
      // ClassCastException.
      if (host == null) {
         throw new NullPointerException(strings[0]);
      } else {
         return (Plugin)host;
      }
   }

   // Falls back to this platform's own host when bit 1 of the mask is set.
   public static Plugin pluginOrDefault(BukkitPlatform platform, PluginHost host, int mask, Object unused) {
      // Every call in this class passes null with mask 1, so the null is always replaced by the
      // stored host before unwrapPlugin rejects nulls.
      if ((mask & 1) != 0) {
         host = platform.getContext();
      }

      return platform.unwrapPlugin(host);
   }

   public final void kickPlayer(@NotNull PlayerData player, @NotNull String message) {
      // Makes sure the outgoing plugin channel is registered before the message below is sent.
      if (!this.isChannelRegistered(strings[1])) {
         this.registerChannel(strings[2]);
      }

      // The kick is deferred by 8 on the host's async scheduler, so the online check and plugin
      // message below run while the player is still connected.
      this.getContext().runAsyncLater(() -> player.kick(message), 8L);
      // The payload is three UTF fields, a fixed tag, the player name and the message.
      if (ServerState.isBungee() && player.isOnline()) {
         ByteArrayDataOutput out = ByteStreams.newDataOutput();
         out.writeUTF(strings[3]);
         out.writeUTF(player.getName());
         out.writeUTF(message);
         player.sendPluginMessage(strings[4], out.toByteArray());
      }

      this.getContext().getLogger().info(strings[5] + player.getName() + strings[6]);
   }

   public final Future callSync(@NotNull Callable callable) {
      // On Folia the callable runs at once on the calling thread, and a future that has already
      // completed is returned.
      if (ServerState.isFolia()) {
         return this.wrapCallable(callable);
      } else {
         Plugin plugin = pluginOrDefault(this, (PluginHost)null, 1, (Object)null);
         // Otherwise the scheduler runs the callable on the main thread later, and the future
         // completes then.
         return plugin.getServer().getScheduler().callSyncMethod(plugin, callable);
      }
   }

   public final Object getOfflinePlayer(@NotNull UUID uuid) {
      return pluginOrDefault(this, (PluginHost)null, 1, (Object)null).getServer().getOfflinePlayer(uuid);
   }

   public final String getPlayerName(@NotNull Object player) {
      if (player == null) {
         throw new NullPointerException(strings[7]);
      } else {
         // getName can be null for a player the server has never seen, and checkNotNull then
         // throws.
         String name = ((OfflinePlayer)player).getName();
         Intrinsics.checkNotNull(name);
         return name;
      }
   }

   @Override
   public Object getPlugin(@NotNull String name) {
      return Bukkit.getServer().getPluginManager().getPlugin(name);
   }

   // Names of all plugins that depend or soft-depend on the given plugin.
   @Override
   public List getDependents(@NotNull String dependency) {
      // Three passes: collect every description, keep those whose depend or softdepend list
      // contains the exact name, then map them to plugin names; no match gives an empty list.
      Plugin[] plugins = Bukkit.getServer().getPluginManager().getPlugins();
      Collection descriptions = new ArrayList(plugins.length);

      for (Plugin plugin : plugins) {
         Intrinsics.checkNotNull(plugin, strings[8]);
         descriptions.add(plugin.getDescription());
      }

      Collection dependents = new ArrayList();

      for (Object element : descriptions) {
         PluginDescriptionFile description = (PluginDescriptionFile)element;
         Intrinsics.checkNotNull(description, strings[9]);
         if (description.getDepend().contains(dependency) || description.getSoftDepend().contains(dependency)) {
            dependents.add(element);
         }
      }

      Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(dependents, 10));

      for (Object element : dependents) {
         PluginDescriptionFile description = (PluginDescriptionFile)element;
         Intrinsics.checkNotNull(description, strings[10]);
         names.add(description.getName());
      }

      return (List)names;
   }

   @Override
   public Collection getServerNames() {
      // Always empty: a single backend server has no named servers to list.
      return CollectionsKt.emptyList();
   }

   public final boolean isChannelRegistered(@NotNull String channel) {
      // The same plugin is passed both to reach the messenger and as the channel owner.
      return pluginOrDefault(this, (PluginHost)null, 1, (Object)null).getServer().getMessenger().isOutgoingChannelRegistered(pluginOrDefault(this, (PluginHost)null, 1, (Object)null), channel);
   }

   @Override
   public boolean isPrimaryThread() {
      // Folia has no single primary thread, so this reports false there.
      if (ServerState.isFolia()) {
         return false;
      } else {
         return pluginOrDefault(this, (PluginHost)null, 1, (Object)null).getServer().isPrimaryThread();
      }
   }

   public final void registerChannel(@NotNull String channel) {
      pluginOrDefault(this, (PluginHost)null, 1, (Object)null).getServer().getMessenger().registerOutgoingPluginChannel(pluginOrDefault(this, (PluginHost)null, 1, (Object)null), channel);
   }

   public final String getEventMessage(@NotNull Object event) {
      String message;
      if (event instanceof AsyncPlayerChatEvent) {
         message = ((AsyncPlayerChatEvent)event).getMessage();
      } else {
         if (!(event instanceof PlayerCommandPreprocessEvent)) {
            // The throw that follows is never reached; it only ends the branch for the compiler.
            this.throwUnsupported(event);
            throw new UncheckedException();
         }

         message = ((PlayerCommandPreprocessEvent)event).getMessage();
      }

      return message;
   }

   @Override
   public StringTriple getPlayerInfo(@NotNull Object event, boolean quiet) {
      // Only pre-login events are handled; example: address null and quiet true gives (name, uuid,
      // null) with no log line, while a null uuid throws instead.
      if (event instanceof AsyncPlayerPreLoginEvent) {
         String name = ((AsyncPlayerPreLoginEvent)event).getName();
         UUID uniqueId = ((AsyncPlayerPreLoginEvent)event).getUniqueId();
         if (uniqueId != null) {
            UUID uuid = uniqueId;
            InetAddress address = ((AsyncPlayerPreLoginEvent)event).getAddress();
            String ip;
            if (address == null) {
               if (!quiet) {
                  this.getContext().getLogger().warning(((AsyncPlayerPreLoginEvent)event).getClass().getSimpleName() + strings[12] + name + ')');
               }

               ip = null;
            } else {
               ip = address.getHostAddress();
            }

            return new StringTriple(((AsyncPlayerPreLoginEvent)event).getName(), uuid.toString(), ip);
         } else {
            String separator = strings[11];
            throw new NullPointerException(((AsyncPlayerPreLoginEvent)event).getClass().getSimpleName() + separator + name + ')');
         }
      } else {
         this.throwUnsupported(event);
         throw new UncheckedException();
      }
   }

   /**
    * The method never completes normally: if ExceptionsKt.throwUnsupported returns, throw null
    * raises NullPointerException.
    */
   public Void unsupported(@NotNull Object target, @NotNull CharSequence text) {
      ExceptionsKt.throwUnsupported();
      throw null;
   }

   @Override
   public void sendPlain(Object target, CharSequence text) {
      // Sending plain text has no implementation on this platform and always ends in an exception.
      this.unsupported(target, text);
   }

   @Override
   public String getTargetServer(@NotNull Object target) {
      ExceptionsKt.throwUnsupported();
      throw null;
   }

   @Override
   public void denyEvent(@NotNull Object event, @NotNull CharSequence reason, @NotNull String prefix, boolean cancel, @NotNull String result) {
      // Login events ignore prefix and cancel; result must name a constant of that event's Result
      // enum, or valueOf throws IllegalArgumentException.
      if (event instanceof AsyncPlayerPreLoginEvent) {
         ((AsyncPlayerPreLoginEvent)event).disallow(AsyncPlayerPreLoginEvent.Result.valueOf(result), reason.toString());
      } else if (event instanceof PlayerLoginEvent) {
         ((PlayerLoginEvent)event).disallow(org.bukkit.event.player.PlayerLoginEvent.Result.valueOf(result), reason.toString());
      } else {
         // Other events must be Cancellable; anything else ends in ConfigError.
         if (!(event instanceof Cancellable)) {
            this.throwUnsupported(event);
            throw new UncheckedException();
         }

         if (cancel) {
            ((Cancellable)event).setCancelled(true);
         }

         if (event instanceof AsyncPlayerChatEvent) {
            // Some servers hand out a recipient set that cannot be changed; the clear is skipped
            // then and the prefix is still applied.
            try {
               ((AsyncPlayerChatEvent)event).getRecipients().clear();
            } catch (UnsupportedOperationException ignored) {
            }

            ((AsyncPlayerChatEvent)event).setMessage(prefix + ((AsyncPlayerChatEvent)event).getMessage());
         } else if (event instanceof PlayerCommandPreprocessEvent) {
            ((PlayerCommandPreprocessEvent)event).setMessage('/' + prefix + ((PlayerCommandPreprocessEvent)event).getMessage());
         }
      }

   }

   private final Void throwUnsupported(Object target) {
      // The exception carries the fully qualified class name of the rejected object.
      throw new ConfigError(target.getClass().getName());
   }

   private final FutureTask wrapCallable(Callable callable) {
      FutureTask future = new FutureTask(callable);
      // Runs on the calling thread; an exception is kept in the future and surfaces from get as an
      // ExecutionException.
      future.run();
      return future;
   }

   @Override
   public PluginHost getContext() {
      return this.host;
   }

   public BukkitPlatform(@NotNull PluginHost host) {
      this.host = host;
      // host is assigned first, so any call VaultHook's constructor makes to getContext already
      // sees it.
      this.vault = new VaultHook(this);
   }

   @Override
   public boolean hasPlugin(@NotNull String name) {
      return PlatformDefaults.hasPlugin(this, name);
   }

   private static final void initStrings() {
      // Fills the 13-entry table read by index throughout the class; the static block runs this
      // before any method can use it.
      strings = new String[]{StringDecoder.decode("", -1606173951), StringDecoder.decode("", -1335837708), StringDecoder.decode("", -1119991810), StringDecoder.decode("", 801389452), StringDecoder.decode("", 1637943423), StringDecoder.decode("", -1312670261), StringDecoder.decode("", 865409807), StringDecoder.decode("", -171669446), StringDecoder.decode("", -1885968620), StringDecoder.decode("", -1057494249), StringDecoder.decode("", -1771672223), StringDecoder.decode("", -1697880397), StringDecoder.decode("", -960722657)};
   }

   static {
      initStrings();
   }
}
