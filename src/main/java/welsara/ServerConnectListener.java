/*
 * Velocity listener for server connections. Allowed pre-connect events get an async task that
 * receives this listener and the event. Once a player is connected to a server whose lower-cased
 * name is not on the configured exempt list, a history task runs at once and, unless the player
 * holds one of two permissions, the name, UUID and IP are queued on the flush task. All
 * collaborators are looked up from the plugin host in the constructor.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class ServerConnectListener implements PluginListener {
   private final DataFlushTask flushTask;
   private final ConfigManager config;
   private final PunishmentManager punishmentManager;
   private final BanDatabase database;
   private final PluginHost container;

   @Subscribe
   public final EventTask onPreConnect(@NotNull ServerPreConnectEvent event) {
      // Returning null for a denied result leaves Velocity nothing to wait for; otherwise the
      // event is held until the async task completes.
      return !event.getResult().isAllowed()?null:EventTask.async(new ServerPreConnectTask(this, event));
   }

   @Subscribe
   public final void onServerConnected(@NotNull ServerConnectedEvent event) {
      PlayerData playerData = this.container.wrapSender(event.getPlayer());
      List exemptServers = this.config.getConfig().getExemptServers();
      RegisteredServer server = event.getServer();
      Intrinsics.checkNotNull(server, strings[0]);
      String serverName = server.getServerInfo().getName();
      // A fixed English locale keeps the lower-casing independent of the JVM default locale, which
      // could otherwise change letters such as I.
      Locale locale = Locale.ENGLISH;
      if(serverName == null) {
         throw new NullPointerException(strings[1]);
      } else {
         String lowerName = serverName.toLowerCase(locale);
         // contains compares exactly, so configured exempt names only match when they are lower
         // case too.
         if(!exemptServers.contains(lowerName)) {
            // Runs synchronously on the event thread and before the permission check, so
            // permission-exempt players are still handed to this task.
            new HistoryQueueTask(this.container, playerData.getName(), playerData.getUuidString(), playerData.getIp()).run();
            // Players holding any of these permissions are not queued.
            boolean exempt = false;
            for(String permission : new String[]{strings[2], strings[3]}) {
               if(playerData.hasPermission(permission)) {
                  exempt = true;
                  break;
               }
            }
            if(!exempt) {
               Intrinsics.checkNotNull(playerData, strings[4]);
               this.flushTask.enqueue(playerData.getName(), playerData.getUuidString(), playerData.getIp());
            }
         }
      }
   }

   public final PluginHost getContainer() {
      return this.container;
   }

   public ServerConnectListener(@NotNull PluginHost plugin) {
      this.container = plugin;
      this.flushTask = (DataFlushTask)this.container.getPluginByClass(DataFlushTask.class);
      this.config = (ConfigManager)this.container.getPluginByClass(ConfigManager.class);
      this.punishmentManager = (PunishmentManager)this.container.getPluginByClass(PunishmentManager.class);
      this.database = (BanDatabase)this.container.getPluginByClass(BanDatabase.class);
   }

   public final DataFlushTask getFlushTask() {
      return this.flushTask;
   }

   public final ConfigManager getConfig() {
      return this.config;
   }

   public final PunishmentManager getPunishmentManager() {
      return this.punishmentManager;
   }

   public final BanDatabase getDatabase() {
      return this.database;
   }
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -2009040086), StringDecoder.decode("", -832995866), StringDecoder.decode("", 945535360), StringDecoder.decode("", -2068034418), StringDecoder.decode("", -808521824)};
   }
}
