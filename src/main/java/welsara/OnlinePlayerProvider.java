/*
 * Supplies the online player list to the host, either as raw server players or as wrapped
 * PlayerData. On the primary thread it reads the server directly. Other threads use a per-thread
 * snapshot held through a soft reference, and on a miss they ask the platform to read the list on
 * the main thread and block for the result. Class setup chooses between a reflective no-argument
 * Bukkit method, used when its return type is not a Collection, and the Collection-returning API.
 */
package welsara;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class OnlinePlayerProvider extends BukkitOnlinePlayerProvider {
   /**
    * Staleness limit in milliseconds used by getPlayers() and by the nested refresh call.
    */
   private static final long cacheTimeoutMs;
   private static final Player[] NO_PLAYERS;
   private static Method getOnlinePlayersMethod;
   private static final boolean hasReflectionMethod;
   private static final Callable emptyCallable;
   /**
    * One cache per thread, so threads never share or overwrite each other's snapshot.
    */
   private final ThreadLocal cache = new CachedPlayersLocal(this);
   private static String[] strings;

   static {
      cacheTimeoutMs = 100L;
      initStrings();
      NO_PLAYERS = new Player[0];
      emptyCallable = OnlinePlayerProvider::getOnlinePlayerArray;

      // older servers return an array instead of a collection
      try {
         // A failed lookup aborts class initialization, so the provider cannot load at all.
         Method getOnlinePlayers = Bukkit.class.getMethod(strings[0]);
         if (!getOnlinePlayers.getReturnType().isAssignableFrom(Collection.class)) {
            getOnlinePlayersMethod = getOnlinePlayers;
         } else {
            getOnlinePlayersMethod = null;
         }

         hasReflectionMethod = getOnlinePlayersMethod != null;
      } catch (Throwable t) {
         throw new RuntimeException(t);
      }
   }

   public OnlinePlayerProvider(PluginHost plugin) {
      super(plugin);
   }

   public static Player[] getOnlinePlayerArray() {
      try {
         if (hasReflectionMethod) {
            return (Player[])getOnlinePlayersMethod.invoke(null);
         }

         Collection<? extends Player> onlinePlayers = Bukkit.getOnlinePlayers();
         // An empty result returns the shared zero-length array. Passing that zero-length array to
         // toArray makes it allocate a new array of the right size.
         if (onlinePlayers.isEmpty()) {
            return NO_PLAYERS;
         }

         return onlinePlayers.toArray(NO_PLAYERS);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   public void onDisable() {
   }

   public Player[] getPlayers(boolean useCache, long maxStaleness) {
      try {
         BukkitPlatform platform = (BukkitPlatform)PlatformFactory.create(this.plugin);
         if (platform.isPrimaryThread()) {
            return getOnlinePlayerArray();
         }

         if (useCache) {
            CachedPlayers cached = (CachedPlayers)this.cache.get();
            long now = System.currentTimeMillis();
            long lastUpdate = cached.timestamp;
            // A snapshot counts as fresh only if it is younger than maxStaleness and the clock has
            // not gone backwards. With lastUpdate 1000 and maxStaleness 100, now 1050 hits, while
            // now 1150 or 990 refreshes. The garbage collector may also have cleared the soft
            // reference, which forces a refresh.
            if (now - lastUpdate < maxStaleness && now >= lastUpdate) {
               Player[] players = (Player[])cached.players.get();
               if (players != null) {
                  return players;
               }
            }

            // Passing useCache false skips the cache branch, and since this thread is not primary,
            // the call waits on the main-thread read.
            Player[] backing = this.getPlayers(false, cacheTimeoutMs);
            cached.players.clear();
            cached.players = new SoftReference<>(backing);
            cached.timestamp = now;
            return backing;
         }

         try {
            // Blocks this thread until the main thread has run the read; a cancelled task is
            // logged and treated as no players.
            return (Player[])platform.callSync(emptyCallable).get();
         } catch (CancellationException e) {
            return this.handleCancelled(e);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   public int getCount() {
      // Counting accepts a snapshot up to four seconds old.
      return this.getPlayers(true, 4000L).length;
   }

   @Override
   public PlayerData[] getPlayers() {
      Player[] players = this.getPlayers(true, cacheTimeoutMs);
      int length = players.length;
      if (length == 0) {
         return PlayerData.EMPTY_ARRAY;
      } else {
         PlayerData[] trackedPlayers = new PlayerData[length];

         for(int index = 0; index < length; ++index) {
            trackedPlayers[index] = this.plugin.wrapSender(players[index]);
         }

         return trackedPlayers;
      }
   }

   @Override
   public void onEnable() {
      this.plugin.setPlayerList(this);
   }

   private final Player[] handleCancelled(CancellationException cause) {
      ((ConfigManager)this.plugin.getPluginByClass(ConfigManager.class)).logError(cause, 0);
      return NO_PLAYERS;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 528976232)};
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
