/*
 * Base class for tasks that import punishment records from another source into the plugin's
 * database. Each subclass implements importData, which reads its source and writes records through
 * insertPunishment or insertEntry. insertPunishment turns player and executor names into UUID
 * strings with resolveUuid, which keeps a per-importer name cache. It skips records that already
 * exist, stores new ones, and updates the import and IP-ban counters that sendStatus reports. The
 * cache and both counters are lazy holders, so each value is created on its first getter call and
 * then shared by all later calls on that importer.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.parser.ParseException;

@ManagedComponent
abstract class AbstractImporter extends BaseTask {
   @NotNull
   public final Logger getImportLogger() {
      return this.logger;
   }

   private final Logger logger;
   /**
    * Maps player names to UUID strings. Only resolveUuid fills it, and only with successful
    * lookups. It is a plain HashMap, created the first time getNameCache is called.
    */
   @NotNull
   private final Lazy nameCache;
   /**
    * Counts imported bans. getCounter returns it, and insertPunishmentDefaults uses it when mask
    * bit 512 is set.
    */
   @NotNull
   private final Lazy importCounter;
   /**
    * Counts imported bans that carry an IP address. insertPunishment increments it for such bans,
    * and sendStatus reports it next to the import counter.
    */
   @NotNull
   private final Lazy ipBanCounter;
   @NotNull
   private final String sourceName;
   @NotNull
   private String tablePrefix;
   /**
    * Set from the constructor's limit argument. The mask constructor uses 4096 when bit 8 is set.
    */
   private final int limit;
   /**
    * Set from the constructor's delay argument, so it holds the delay under the name timeout. The
    * mask constructor uses 5000 when bit 16 is set.
    */
   private final long timeout;
   /**
    * Text constants filled by initStrings in the static initializer. The methods below select them
    * by array position.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   public final HashMap getNameCache() {
      return (HashMap)this.nameCache.getValue();
   }

   @NotNull
   public final AtomicLong getCounter() {
      return (AtomicLong)this.importCounter.getValue();
   }

   public final AtomicLong getIpBanCounter() {
      return (AtomicLong)this.ipBanCounter.getValue();
   }

   /**
    * Compares text with sourceName, ignoring case.
    */
   public boolean matchesSource(@NotNull String text) {
      return StringsKt.equals(this.sourceName, text, true);
   }

   public boolean needsConnection() {
      return true;
   }

   public boolean isLogged() {
      return true;
   }

   public void sendStatus(@NotNull PlayerData sender) {
      // Fills two placeholders of the status message, the first with the import counter and the
      // second with the IP-ban counter. Reading either counter creates it if it does not exist
      // yet.
      BaseTask.messageSender.sendMessage(sender, MessageBuilder.replace(Messages.IMPORT_STATUS.replace(strings[0], this.getCounter()), strings[1], this.getIpBanCounter()));
   }

   /**
    * Each importer implements this to read its source and store records. The checked exceptions it
    * declares pass straight to the caller.
    */
   public abstract void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean cachePlayers) throws IOException, InterruptedException, SQLException, ParseException;

   /**
    * Never returns normally: throwUnsupported runs first, and the throw after it covers the case
    * where that call returns. As a result, run never completes normally either.
    */
   public Void process() {
      ExceptionsKt.throwUnsupported();
      throw null;
   }

   @Override
   public void run() {
      this.process();
   }

   @NotNull
   public final String resolveUuid(@Nullable String name) {
      if(name != null && !StringsKt.contains(name, '#', false)) {
         String cachedUuid = (String)this.getNameCache().get(name);
         if(cachedUuid != null) {
            return cachedUuid;
         } else {
            String uuid;
            if(this.getConfigManager().getConfig().isOnlineMode()) {
               PlayerRecord profile = Globals.uuidResolver.fetchUnlessInvalid(name);
               if(profile == null) {
                  return strings[3];
               }

               uuid = String.valueOf(profile.getUuid());
            } else {
               String seed = strings[4] + name;
               Charset charset = StandardCharsets.UTF_8;
               if(seed == null) {
                  throw new NullPointerException(strings[5]);
               }

               // nameUUIDFromBytes builds an MD5-based version 3 UUID from the UTF-8 bytes of the
               // prefixed name. The result is deterministic, so a given name always yields the
               // same UUID in offline mode.
               uuid = UUID.nameUUIDFromBytes(seed.getBytes(charset)).toString();
            }

            ((Map)this.getNameCache()).put(name, uuid);
            return uuid;
         }
      } else {
         return strings[2];
      }
   }

   @NotNull
   public String resolveName(@NotNull UUID uuid) {
      String name = Globals.uuidResolver.fetchName(uuid.toString());
      if(name == null) {
         name = strings[6];
      }

      return name;
   }

   /**
    * Inserts the punishment only when no active punishment of the same type exists for its IP.
    * Otherwise it logs a warning with the IP. For a BAN, both counters passed in are incremented,
    * so one imported ban adds 1 to each. Other types are stored but not counted.
    */
   public final void insertEntry(@NotNull Database db, @NotNull Punishment punishment, @NotNull AtomicLong importCounter, @NotNull AtomicLong ipBanCounter) throws IOException, SQLException {
      String ip = punishment.getIp();
      if(PunishmentUtilsKt.getActivePunishment(db, null, ip, punishment.getType(), false, false, 24, null) == null) {
         db.insert(punishment);
         if(punishment.getType() == BanType.BAN) {
            AtomicLong[] counters = new AtomicLong[]{importCounter, ipBanCounter};

            for(AtomicLong counter : counters) {
               counter.incrementAndGet();
            }
         }
      } else {
         this.getPlugin().getLogger().warning(strings[7] + ip);
      }

   }

   /**
    * Uses a known UUID in preference to resolving a name. The duplicate check looks up the player
    * UUID, IP and type within the configured server scope. The new record takes its scope and
    * origin from the config.
    */
   public final void insertPunishment(@NotNull Database db, @Nullable String playerName, @NotNull String reason, long start, long end, @Nullable String executorName, @Nullable UUID knownPlayerUuid, @Nullable UUID knownExecutorUuid, @Nullable String ip, @NotNull AtomicLong counter, @NotNull BanType type) throws IOException, SQLException {
      String playerUuid = knownPlayerUuid != null?knownPlayerUuid.toString():this.resolveUuid(playerName);
      String executorUuid = knownExecutorUuid != null?knownExecutorUuid.toString():this.resolveUuid(executorName);
      // A record with no IP whose player UUID starts with strings[8] is dropped before any query.
      // No history is queued for it either.
      if(ip == null && StringsKt.startsWith(playerUuid, strings[8], false)) {
         return;
      }

      Punishment existing = PunishmentUtilsKt.queryPunishment(db, playerUuid, ip, type, this.getConfigManager().getConfig().getServerScope(), false, false, 48, null);
      // Only a match for the same player UUID counts as a duplicate. An existing punishment found
      // for another UUID, for example through the IP, does not stop the insert.
      if(existing != null && Intrinsics.areEqual(existing.getUuid(), playerUuid)) {
         this.getPlugin().getLogger().warning(strings[9] + type + strings[10] + playerName + strings[11] + ip + ')');
      } else {
         // ipBan is true exactly when an IP was supplied. For a BAN it sends one extra increment
         // to the IP-ban counter, on top of the increment to counter.
         boolean ipBan = ip != null;
         String origin = this.getConfigManager().getConfig().getServerName();
         String scope = this.getConfigManager().getConfig().getServerScope();
         db.insert(new Punishment(type, playerUuid, ip, reason, executorUuid, executorName, scope, origin, start, end, (byte)0, false, ipBan, false, 0L, 27648, null));
         if(type == BanType.BAN) {
            counter.incrementAndGet();
            if(ipBan) {
               this.getIpBanCounter().incrementAndGet();
            }
         }
      }

      // History is queued after the insert step whether or not a row was inserted.
      // HistoryQueueTask.run is called directly, so it runs on the current thread.
      if(playerName != null && playerUuid != null) {
         (new HistoryQueueTask(this.getPlugin(), playerName, playerUuid, strings[12])).run();
      }

      if(executorName != null && executorUuid != null) {
         (new HistoryQueueTask(this.getPlugin(), executorName, executorUuid, strings[13])).run();
      }

   }

   // Fills in the defaults of the parameters flagged in the mask before inserting.
   public static void insertPunishmentDefaults(AbstractImporter task, Database db, String playerName, String reason, long start, long end, String executorName, UUID knownPlayerUuid, UUID knownExecutorUuid, String ip, AtomicLong counter, BanType type, int mask, Object marker) throws IOException, SQLException {
      if(marker != null) {
         throw new UnsupportedOperationException(strings[14]);
      } else {
         if((mask & 64) != 0) {
            knownPlayerUuid = (UUID)null;
         }

         if((mask & 128) != 0) {
            knownExecutorUuid = (UUID)null;
         }

         if((mask & 256) != 0) {
            ip = (String)null;
         }

         if((mask & 512) != 0) {
            counter = task.getCounter();
         }

         if((mask & 1024) != 0) {
            type = BanType.BAN;
         }

         task.insertPunishment(db, playerName, reason, start, end, executorName, knownPlayerUuid, knownExecutorUuid, ip, counter, type);
      }
   }

   @NotNull
   public final String getSourceName() {
      return this.sourceName;
   }

   @NotNull
   public final String getTablePrefix() {
      return this.tablePrefix;
   }

   /**
    * tablePrefix is the only mutable setting. limit and timeout are fixed at construction.
    */
   public final void setTablePrefix(@NotNull String tablePrefix) {
      this.tablePrefix = tablePrefix;
   }

   public final int getLimit() {
      return this.limit;
   }

   public final long getTimeout() {
      return this.timeout;
   }

   /**
    * Only the lazy holders are built here. The map and counters themselves are created when first
    * read.
    */
   public AbstractImporter(@NotNull PluginHost plugin, @NotNull String sourceName, @NotNull String tablePrefix, int limit, long delay) {
      super(plugin);
      this.sourceName = sourceName;
      this.tablePrefix = tablePrefix;
      this.limit = limit;
      this.timeout = delay;
      this.logger = plugin.getLogger();
      this.nameCache = LazyKt.lazy(HashMapSupplier.INSTANCE);
      this.importCounter = LazyKt.lazy(AtomicLongSupplier.INSTANCE);
      this.ipBanCounter = LazyKt.lazy(CounterSupplier.INSTANCE);
   }

   // Fills in the defaults of the parameters flagged in the mask.
   public AbstractImporter(PluginHost plugin, String sourceName, String tablePrefix, int limit, long delay, int mask, DefaultConstructorMarker marker) {
      this(plugin, sourceName, (mask & 4) != 0 ? strings[15] : tablePrefix, (mask & 8) != 0 ? 4096 : limit, (mask & 16) != 0 ? 5000L : delay);
   }

   /**
    * Builds 16 entries, indexed 0 to 15. Reordering them changes which text every strings[i] use
    * above receives.
    */
   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1470389538),
              StringDecoder.decode("", 677765593), StringDecoder.decode("", -888411798),
              StringDecoder.decode("", -1910796823),
              StringDecoder.decode("", 667794003),
              StringDecoder.decode("", 309814228), StringDecoder.decode("", 1202617681),
              StringDecoder.decode("", -364741889), StringDecoder.decode("", -1205654721),
              StringDecoder.decode("", -1080807199), StringDecoder.decode("", -2131984262),
              StringDecoder.decode("", 1456673591), StringDecoder.decode("", 1028208663),
              StringDecoder.decode("", 618431799), StringDecoder.decode("", 994792294), StringDecoder.decode("", -1762560356)};
   }
}
