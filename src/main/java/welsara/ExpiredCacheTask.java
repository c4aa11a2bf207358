/*
 * Periodically prunes cached punishment data that no longer concerns anyone online. On enable it
 * starts a single async timer. Each run opens a database session and calls clearCaches, which
 * reads the online players. With nobody online, it empties the mute cache (if caching is enabled)
 * and, on platform 1, the login-ban handler's punishment and message caches. Otherwise it removes
 * only entries that match no online player. The database is resolved lazily, and ignorable SQL
 * errors are swallowed.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ExpiredCacheTask extends PluginComponent implements Runnable {
   /**
    * Resolved on the first getDatabase call rather than at construction, and then reused for every
    * later run.
    */
   private final Lazy databaseHolder = LazyKt.lazy((Function0) new BanDatabaseSupplier(this));
   // the timer is started once: a reload enables again, and the host stops the timer with the plug-in
   private boolean scheduled;
   /**
    * Used as both the initial delay and the repeat period of the async timer.
    */
   protected static final long REFRESH_PERIOD;
   protected static final Helpers emptyCache;
   private static String[] messages;

   public ExpiredCacheTask(@NotNull PluginHost plugin) {
      super(plugin);
   }

   public final BanDatabase getDatabase() {
      return (BanDatabase) this.databaseHolder.getValue();
   }

   @Override
   public void onEnable() {
      if (!this.scheduled) {
         this.scheduled = true;
         plugin.runAsyncTimer(this, REFRESH_PERIOD, REFRESH_PERIOD);
      }
   }

   @Override
   public void onReload() {
      // Because the scheduled flag is never cleared in this class, the onEnable call here leaves
      // the existing timer in place instead of adding a second one.
      this.onDisable();
      this.onEnable();
   }

   @Override
   public void run() {
      try {
         BanDatabase database = this.getDatabase();
         boolean exempt = false;

         try {
            // lets the SQLException handler below compile
            if (false) {
               throw (SQLException) null;
            }
            Database db = database.openSession(exempt);
            Closeable closeable = (Closeable) db;
            Throwable failure = null;

            try {
               this.clearCaches(db);
               Unit result = Unit.INSTANCE;
            } catch (Throwable e) {
               failure = e;
               throw e;
            } finally {
               // Closes the session; if clearCaches threw, a close failure is attached to that
               // error as suppressed.
               CloseableKt.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            // An ignorable SQL error skips this run, and the timer fires again on the next period.
            if (!database.isIgnorableError((Throwable) e)) {
               throw (Throwable) e;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public final void clearCaches(@NotNull Database db) {
      ConfigManager configManager = (ConfigManager) db.getPlugin().getPluginByClass(ConfigManager.class);
      PunishmentCache punishmentCache = (PunishmentCache) db.getPlugin().getPluginByClass(PunishmentCache.class);

      PlayerData[] players = db.getPlugin().getOnlinePlayers();
      // Throws NullPointerException if the host returns no player array at all.
      Intrinsics.checkNotNullExpressionValue(players, messages[0]);

      // When nobody is online, no cached entry can match a player, so whole caches are cleared
      // instead of being filtered entry by entry.
      if (players.length == 0) {
         if (configManager.getConfig().isCacheEnabled())
            punishmentCache.getMuteHandler().getCache().clear();
         // Only on platform 1 does this task touch the login-ban handler's caches.
         if (db.getPlugin().getPlatform() == 1)
            clearAllCaches(db);
      } else {
         if (configManager.getConfig().isCacheEnabled())
            punishmentCache.getMuteHandler().getCache().values().removeIf(new NoOnlineMatchPredicate(this, db, players));
         if (db.getPlugin().getPlatform() == 1)
            removeMatching(db, players);
      }
   }

   private final void clearAllCaches(Database db) {
      PunishmentHandler current = ((PunishmentManager) db.getPlugin().getPluginByClass(PunishmentManager.class)).getPunishmentHandler();
      // The punishment handler must be set and must be a LoginBanHandler; null throws, and another
      // type fails the cast.
      if (current == null) {
         throw new NullPointerException(messages[1]);
      } else {
         LoginBanHandler handler = (LoginBanHandler) current;
         handler.getPunishmentCache().clear();
         handler.getMessageCache().clear();
      }
   }

   private final void removeMatching(Database db, PlayerData[] players) {
      PunishmentHandler current = ((PunishmentManager) db.getPlugin().getPluginByClass(PunishmentManager.class)).getPunishmentHandler();
      if (current == null) {
         throw new NullPointerException(messages[2]);
      } else {
         LoginBanHandler handler = (LoginBanHandler) current;
         handler.getPunishmentCache().values().removeIf(new NoPlayerMatchPredicate(this, db, players));
         // If no punishments remain, every cached message is dropped. Otherwise only message keys
         // that UniqueTypePredicate selects for this handler are removed.
         if (handler.getPunishmentCache().isEmpty()) {
            handler.getMessageCache().clear();
         } else {
            handler.getMessageCache().keySet().removeIf(new UniqueTypePredicate(handler));
         }
      }
   }

   /**
    * Returns false at the first player matching the punishment and true otherwise. An empty
    * players array therefore yields true, and the entry counts as unmatched.
    */
   public final boolean containsNone(@NotNull Database db, @NotNull PlayerData[] players, @NotNull Punishment punishment) {
      for (PlayerData player : players) {
         if (db.matchesEntry(punishment, player)) {
            return false;
         }
      }
      return true;
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", 666261056), StringDecoder.decode("", 1721978472),
            StringDecoder.decode("", -114309392)};
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Fills messages before any instance exists, since clearCaches and the handler checks read
      // it.
      initStrings();
      REFRESH_PERIOD = 48000L;
      emptyCache = new Helpers(null);
   }
}
