/*
 * Adapts the shared Platform contract to a BungeeCord proxy. Every proxy lookup goes through
 * getContext, which returns the PluginHost given to the constructor; asBungeePlugin casts that
 * host to BungeePlugin, and getProxy reaches the ProxyServer from there. The constructor probes
 * the runtime API once by reflection and stores two flags: denyEvent reads modernApiPresent to
 * choose how a login is refused, and hasLegacyApi exposes the other. Event methods take a plain
 * Object and branch on the concrete Bungee event type. Group and permission checks read the
 * proxy's configuration adapter by player name rather than through a player object.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import net.md_5.bungee.api.AbstractReconnectHandler;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Cancellable;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * Registered with platform id 1. isProxy always answers true and isPrimaryThread always answers
 * false, whatever thread calls them.
 */
@PlatformId(
   value = 1
)
final class BungeeAdapter implements Platform {
   /**
    * Set by the constructor's reflective probe. When false, denyEvent refuses logins through
    * Companion instead of the BaseComponent[] overload of LoginEvent.setCancelReason.
    */
   private boolean modernApiPresent;
   /**
    * Also set by the constructor's probe, and read only through hasLegacyApi.
    */
   private boolean legacyApiPresent;
   private final PluginHost plugin;
   /**
    * Filled once by initStrings in the static initializer, before any instance exists; the indexes
    * read here are 0 to 2 and 9 to 16.
    */
   private static String[] strings;
   /**
    * Used by denyEvent to set a login cancel reason when the component-based setter was not found.
    */
   public static final LoginCancelSetter Companion = new LoginCancelSetter((DefaultConstructorMarker)null);

   static {
      initStrings();
   }

   public final boolean hasLegacyApi() {
      return this.legacyApiPresent;
   }

   @Override
   public boolean isProxy() {
      return true;
   }

   @Override
   public boolean isOnlineMode() {
      return this.getProxy(this.getContext()).getConfig().isOnlineMode();
   }

   @NotNull
   public final ProxyServer getProxy(@NotNull PluginHost context) {
      return this.asBungeePlugin(context).getProxy();
   }

   @NotNull
   public LoginBanHandler createLoginBanHandler(@NotNull PluginHost context) {
      return new LoginBanHandler(context);
   }

   @Override
   @NotNull
   public PunishmentHandler createPunishmentHandler(@NotNull PluginHost context) {
      return this.createLoginBanHandler(context);
   }

   @NotNull
   public final BungeePlugin asBungeePlugin(@NotNull PluginHost context) {
      // A null host fails here with strings[0] as the message. A non-null host that is not a
      // BungeePlugin throws ClassCastException at the cast.
      if (context == null) {
         throw new NullPointerException(strings[0]);
      } else {
         return (BungeePlugin)context;
      }
   }

   /**
    * Returns true when either name belongs to a group equal to groupName, ignoring case. thisName
    * is checked first, and otherName only if it had no match. For example, groups ["Admin"] for
    * thisName and groupName "admin" give true without reading otherName's groups.
    */
   public final boolean hasGroupMatch(@NotNull String thisName, @NotNull String otherName, @NotNull String groupName) {
      try {
         ConfigurationAdapter adapter = this.getProxy(this.getContext()).getConfigurationAdapter();
         Iterable groups = (Iterable)adapter.getGroups(thisName);
         boolean found = false;
         // The isEmpty test only skips the loop for an empty Collection; any other Iterable is
         // still walked.
         if (!(groups instanceof Collection) || !((Collection)groups).isEmpty()) {
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
               String group = (String)iterator.next();
               if (StringsKt.equals(group, groupName, true)) {
                  found = true;
                  break;
               }
            }
         }

         if (!found) {
            Iterable otherGroups = (Iterable)adapter.getGroups(otherName);
            boolean otherFound = false;
            if (!(otherGroups instanceof Collection) || !((Collection)otherGroups).isEmpty()) {
               Iterator iterator = otherGroups.iterator();
               while (iterator.hasNext()) {
                  String group = (String)iterator.next();
                  if (StringsKt.equals(group, groupName, true)) {
                     otherFound = true;
                     break;
                  }
               }
            }

            if (!otherFound) {
               return false;
            }
         }

         return true;
      } catch (IllegalStateException e) {
         // An IllegalStateException from the configuration adapter is logged through the
         // ConfigManager plugin and reported as no match instead of propagating.
         ConfigManager.logErrorDefault((ConfigManager)this.getContext().getPluginByClass(ConfigManager.class), e, 0, 2, null);
         return false;
      }
   }

   @NotNull
   public final ThreadFactory getThreadFactory(@NotNull PluginHost context) {
      BungeePlugin bungeePlugin = this.asBungeePlugin(context);
      // Reuses the thread factory of the scheduler's executor for this plugin. A null executor
      // throws with strings[1], and an executor that is not a ThreadPoolExecutor fails the cast.
      ExecutorService executorService = bungeePlugin.getProxy().getScheduler().unsafe().getExecutorService((Plugin)bungeePlugin);
      if (executorService == null) {
         throw new NullPointerException(strings[1]);
      }
      return ((ThreadPoolExecutor)executorService).getThreadFactory();
   }

   public final int getOnlinePlayerCount() {
      return this.getProxy(this.getContext()).getPlayers().size();
   }

   @Override
   public Object getPlugin(@NotNull String key) {
      return ProxyServer.getInstance().getPluginManager().getPlugin(key);
   }

   @Override
   @NotNull
   public List getDependents(@NotNull String key) {
      Iterable plugins = (Iterable)this.getProxy(this.getContext()).getPluginManager().getPlugins();
      Collection dependents = (Collection)(new ArrayList());

      // Keep the plugins that depend or soft-depend on the given plugin
      for (Object element : plugins) {
         Plugin plugin = (Plugin)element;
         boolean matches = false;
         if (plugin != null) {
            PluginDescription description = plugin.getDescription();
            if (description != null) {
               Set depends = description.getDepends();
               if (depends != null && depends.contains(key)) {
                  matches = true;
               }
            }

            // Soft dependencies are read only when no hard dependency matched, so a plugin that
            // lists key in both is added once.
            if (!matches) {
               description = plugin.getDescription();
               if (description != null) {
                  Set softDepends = description.getSoftDepends();
                  if (softDepends != null && softDepends.contains(key)) {
                     matches = true;
                  }
               }
            }
         }

         if (matches) {
            dependents.add(element);
         }
      }

      Iterable filtered = (Iterable)((List)dependents);
      // Presized to the kept count when the source is a Collection, and to 10 otherwise.
      Collection names = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10)));

      for (Object element : filtered) {
         Plugin item = (Plugin)element;
         String name = null;
         if (item != null) {
            PluginDescription description = item.getDescription();
            if (description != null) {
               name = description.getName();
            }
         }

         if (name == null) {
            name = strings[2];
         }
         names.add(name);
      }

      return (List)names;
   }

   @Override
   @NotNull
   public Collection getServerNames() {
      // The names are the keys of the map that getServers returns.
      return (Collection)this.getProxy(this.getContext()).getServers().keySet();
   }

   /**
    * Same two-step shape as hasGroupMatch, but a match means one of the player's groups carries
    * groupName among its permissions, compared with exact contains. For example, thisName in group
    * "mod" whose permissions include groupName gives true.
    */
   public final boolean hasPermission(@NotNull String thisName, @NotNull String otherName, @NotNull String groupName) {
      try {
         ConfigurationAdapter adapter = this.getProxy(this.getContext()).getConfigurationAdapter();
         Iterable groups = (Iterable)adapter.getGroups(thisName);
         boolean found = false;
         if (!(groups instanceof Collection) || !((Collection)groups).isEmpty()) {
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
               String group = (String)iterator.next();
               // getPermissions is fetched per group, and the first group holding the permission
               // ends the scan.
               if (adapter.getPermissions(group).contains(groupName)) {
                  found = true;
                  break;
               }
            }
         }

         if (!found) {
            Iterable otherGroups = (Iterable)adapter.getGroups(otherName);
            boolean otherFound = false;
            if (!(otherGroups instanceof Collection) || !((Collection)otherGroups).isEmpty()) {
               Iterator iterator = otherGroups.iterator();
               while (iterator.hasNext()) {
                  String group = (String)iterator.next();
                  if (adapter.getPermissions(group).contains(groupName)) {
                     otherFound = true;
                     break;
                  }
               }
            }

            if (!otherFound) {
               return false;
            }
         }

         return true;
      } catch (Exception e) {
         // A ClassCastException logs an extra warning (strings[9]) and then joins the
         // IllegalStateException logging path; both return false. Any other exception is rethrown
         // unchanged.
         boolean isClassCast = e instanceof ClassCastException;
         if (isClassCast) {
            this.getContext().getLogger().warning(strings[9]);
         }

         if (!(e instanceof IllegalStateException) && !isClassCast) {
            throw e;
         } else {
            ConfigManager.logErrorDefault((ConfigManager)this.getContext().getPluginByClass(ConfigManager.class), e, 0, 2, null);
            return false;
         }
      }
   }

   /**
    * The handle must be non-null and a ProxiedPlayer. The message is parsed as JSON chat
    * components by ComponentSerializer, not as legacy colour text.
    */
   public final void disconnectPlayer(@NotNull PlayerData data, @NotNull String message) {
      Object handle = data.getHandle();
      if (handle == null) {
         throw new NullPointerException(strings[10]);
      } else {
         ProxiedPlayer player = (ProxiedPlayer)handle;
         BaseComponent[] components = ComponentSerializer.parse(message);
         player.disconnect(components);
      }
   }

   @Override
   @NotNull
   public StringTriple getPlayerInfo(@NotNull Object event, boolean uuid) {
      // Only a ServerConnectEvent yields data: the name, the UUID string and the player's IP text,
      // in that order. Any other event goes to throwUnsupported.
      if (event instanceof ServerConnectEvent) {
         ProxiedPlayer player = ((ServerConnectEvent)event).getPlayer();
         return new StringTriple(player.getName(), player.getUniqueId().toString(), player.getAddress().getAddress().getHostAddress());
      } else {
         return (StringTriple)(Object)ExceptionsKt.throwUnsupported();
      }
   }

   @Override
   public void sendPlain(@NotNull Object event, @NotNull CharSequence message) {
      // Legacy-formatted text is sent only while the ServerConnectEvent's player is still
      // connected. A LoginEvent is ignored without error, and any other event type is unsupported.
      if (event instanceof ServerConnectEvent) {
         if (((ServerConnectEvent)event).getPlayer().isConnected()) {
            ProxiedPlayer player = ((ServerConnectEvent)event).getPlayer();
            BaseComponent[] components = TextComponent.fromLegacyText(message.toString());
            player.sendMessage(components);
         }
      } else if (!(event instanceof LoginEvent)) {
         ExceptionsKt.throwUnsupported();
      }
   }

   @Override
   @NotNull
   public String getTargetServer(@NotNull Object event) {
      return event instanceof ServerConnectEvent ? ((ServerConnectEvent)event).getTarget().getName() : (String)(Object)ExceptionsKt.throwUnsupported();
   }

   @Override
   public boolean isPrimaryThread() {
      // The proxy has no primary game thread here, so this is constant false.
      return false;
   }

   @Override
   public void denyEvent(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean showNotice, @NotNull String notice) {
      // Every Cancellable event is cancelled first; the follow-up then depends on the concrete
      // type.
      if (event instanceof Cancellable) {
         ((Cancellable)event).setCancelled(true);
      }

      if (event instanceof ChatEvent) {
         // The chat text becomes start + prefix + original message. start is chosen by whether the
         // message contains '/' anywhere, not only at the front; for example, "hi/there" takes
         // strings[11].
         boolean hasSlash = StringsKt.contains((CharSequence)((ChatEvent)event).getMessage(), '/', false);

         String start;
         if (hasSlash) {
            start = strings[11];
         } else {
            start = strings[12];
         }

         ((ChatEvent)event).setMessage(start + prefix + ((ChatEvent)event).getMessage());
      } else if (event instanceof LoginEvent) {
         // Uses the component setter when the constructor found it. Otherwise it falls back to
         // Companion, which takes the raw CharSequence.
         if (this.modernApiPresent) {
            BaseComponent[] components = TextComponent.fromLegacyText(message.toString());
            ((LoginEvent)event).setCancelReason(components);
         } else {
            Companion.setCancelReason(event, message);
         }
      } else if (event instanceof ServerConnectEvent && showNotice && ((ServerConnectEvent)event).getPlayer().getServer() == null) {
         ProxiedPlayer player = ((ServerConnectEvent)event).getPlayer();
         BaseComponent[] components = TextComponent.fromLegacyText(message.toString());
         player.disconnect(components);
      }
   }

   /**
    * For a PendingConnection, asks the proxy's reconnect handler for the server of a PendingPlayer
    * built from the connection. It falls back to getDefaultServerFor when there is no handler or
    * the handler returns null. Any other object yields null.
    */
   public final ServerInfo getServerForConnection(@NotNull Object connection) {
      ProxyServer proxy = this.getProxy(this.getContext());
      ServerInfo server;
      if (connection instanceof PendingConnection) {
         ReconnectHandler handler = proxy.getReconnectHandler();
         if (handler == null) {
            return this.getDefaultServerFor(connection);
         }

         ProxiedPlayer player = PendingPlayer.of((PendingConnection)connection);
         server = handler.getServer(player);
         if (server == null) {
            return this.getDefaultServerFor(connection);
         }
      } else {
         server = null;
      }

      return server;
   }

   public final ServerInfo getDefaultServerFor(@NotNull Object connection) {
      ProxyServer proxy = this.getProxy(this.getContext());
      ServerInfo server;
      if (connection instanceof PendingConnection) {
         // The listener's default server name is resolved through the proxy; if no server has that
         // name, the connection's forced host is used instead.
         String defaultServer = ((PendingConnection)connection).getListener().getDefaultServer();
         ServerInfo info = proxy.getServerInfo(defaultServer);
         server = info == null ? AbstractReconnectHandler.getForcedHost((PendingConnection)connection) : info;
      } else {
         server = null;
      }

      return server;
   }

   @Override
   @NotNull
   public PluginHost getContext() {
      return this.plugin;
   }

   public BungeeAdapter(@NotNull PluginHost plugin) {
      try {
         // Both flags start true and are replaced by the probe results. Only NoSuchMethodException
         // turns a flag false; a class that cannot be loaded, or any other throwable, escapes
         // through rethrow unchanged.
         this.plugin = plugin;
         this.modernApiPresent = true;
         this.legacyApiPresent = true;

         // Probe the proxy API for optional methods
         boolean modern;
         try {
            // The modern check looks for a public no-argument method strings[14] on class
            // strings[13].
            Class.forName(strings[13]).getMethod(strings[14]);
            modern = true;
         } catch (NoSuchMethodException e) {
            modern = false;
         }
         this.modernApiPresent = modern;

         boolean legacy;
         try {
            // The legacy check uses getDeclaredMethod, so a non-public method taking one String
            // counts, but an inherited one does not.
            Class.forName(strings[15]).getDeclaredMethod(strings[16], String.class);
            legacy = true;
         } catch (NoSuchMethodException e) {
            legacy = false;
         }
         this.legacyApiPresent = legacy;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public boolean hasPlugin(@NotNull String key) {
      // Delegates to the shared default implementation, passing this adapter.
      return PlatformDefaults.hasPlugin(this, key);
   }

   /**
    * Runs once from the static initializer, and every strings index read in this class refers to
    * this array.
    */
   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 635167439), StringDecoder.decode("", 917486829), StringDecoder.decode("", -37267604),
            StringDecoder.decode("", -1367022244), StringDecoder.decode("", 1708674844),
            StringDecoder.decode("", -1271725703), StringDecoder.decode("", -387116741), StringDecoder.decode("", -736109432),
            StringDecoder.decode("", 786778106),
            StringDecoder.decode("", 1857031280), StringDecoder.decode("", -1671770351), StringDecoder.decode("", -117931081), StringDecoder.decode("", -2141809579),
            StringDecoder.decode("", 639528274),
            StringDecoder.decode("", -600660774),
            StringDecoder.decode("", 2059920919),
            StringDecoder.decode("", 541251819)};
   }

   // Throws any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable leaves as it is, checked
      // or not. The RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
