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
   @NotNull
   private final Lazy nameCache;
   @NotNull
   private final Lazy usageCounter;
   @NotNull
   private final Lazy failureCounter;
   @NotNull
   private final String sourceName;
   @NotNull
   private String tablePrefix;
   private final int limit;
   private final long timeout;
   private static String[] strings;

   static {
      initStrings();
   }

   public final HashMap getNameCache() {
      return (HashMap)this.nameCache.getValue();
   }

   @NotNull
   public final AtomicLong getCounter() {
      return (AtomicLong)this.usageCounter.getValue();
   }

   public final AtomicLong getFailureCounter() {
      return (AtomicLong)this.failureCounter.getValue();
   }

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
      BaseTask.messageSender.sendMessage(sender, (CharSequence)MessageBuilder.replace((CharSequence)Messages.IMPORT_STATUS.replace(strings[0], this.getCounter()), (CharSequence)strings[1], this.getFailureCounter()));
   }

   public abstract void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean cachePlayers) throws IOException, InterruptedException, SQLException, ParseException;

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
      if(name != null && !StringsKt.contains((CharSequence)name, '#', false)) {
         String cachedName = (String)this.getNameCache().get(name);
         if(cachedName != null) {
            return cachedName;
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

               uuid = UUID.nameUUIDFromBytes(seed.getBytes(charset)).toString();
            }

            String result = uuid;
            ((Map)this.getNameCache()).put(name, result);
            return result;
         }
      } else {
         return strings[2];
      }
   }

   @NotNull
   public String resolveName(@NotNull UUID uuid) {
      String tmp = Globals.uuidResolver.fetchName(uuid.toString());
      if(tmp == null) {
         tmp = strings[6];
      }

      return tmp;
   }

   public final void insertEntry(@NotNull Database db, @NotNull Punishment user, @NotNull AtomicLong evCounter, @NotNull AtomicLong failCounter) throws IOException, SQLException {
      String name = user.getIp();
      if(PunishmentUtilsKt.getActivePunishment(db, null, name, user.getType(), false, false, 24, null) == null) {
         db.insert(user);
         if(user.getType() == BanType.BAN) {
            AtomicLong[] counters = new AtomicLong[]{evCounter, failCounter};

            for(AtomicLong counter : counters) {
               counter.incrementAndGet();
            }
         }
      } else {
         this.getPlugin().getLogger().warning(strings[7] + name);
      }

   }

   public final void insertPunishment(@NotNull Database db, @Nullable String senderName, @NotNull String reason, long start, long end, @Nullable String serverScope, @Nullable UUID uSourceUUID, @Nullable UUID uTargetUUID, @Nullable String targetName, @NotNull AtomicLong evCounter, @NotNull BanType defaultType) throws IOException, SQLException {
      String sourceUUID = uSourceUUID != null?uSourceUUID.toString():this.resolveUuid(senderName);
      String targetUUID = uTargetUUID != null?uTargetUUID.toString():this.resolveUuid(serverScope);
      if(targetName == null && StringsKt.startsWith(sourceUUID, strings[8], false)) {
         return;
      }

      Punishment existing = PunishmentUtilsKt.queryPunishment(db, sourceUUID, targetName, defaultType, this.getConfigManager().getConfig().getServerScope(), false, false, 48, null);
      if(existing != null && Intrinsics.areEqual(existing.getUuid(), sourceUUID)) {
         this.getPlugin().getLogger().warning(strings[9] + defaultType + strings[10] + senderName + strings[11] + targetName + ')');
      } else {
         boolean wasSilent = targetName != null;
         String server = this.getConfigManager().getConfig().getServerName();
         String serverOrigin = this.getConfigManager().getConfig().getServerScope();
         db.insert(new Punishment(defaultType, sourceUUID, targetName, reason, targetUUID, serverScope, serverOrigin, server, start, end, (byte)0, false, wasSilent, false, 0L, 27648, null));
         if(defaultType == BanType.BAN) {
            evCounter.incrementAndGet();
            if(wasSilent) {
               this.getFailureCounter().incrementAndGet();
            }
         }
      }

      if(senderName != null && sourceUUID != null) {
         (new HistoryQueueTask(this.getPlugin(), senderName, sourceUUID, strings[12])).run();
      }

      if(serverScope != null && targetUUID != null) {
         (new HistoryQueueTask(this.getPlugin(), serverScope, targetUUID, strings[13])).run();
      }

   }

   // Fills in the defaults of the parameters flagged in the mask before inserting.
   public static void insertPunishmentDefaults(AbstractImporter task, Database db, String senderName, String reason, long start, long end, String serverScope, UUID uSourceUUID, UUID uTargetUUID, String targetName, AtomicLong evCounter, BanType defaultType, int mask, Object marker) throws IOException, SQLException {
      if(marker != null) {
         throw new UnsupportedOperationException(strings[14]);
      } else {
         if((mask & 64) != 0) {
            uSourceUUID = (UUID)null;
         }

         if((mask & 128) != 0) {
            uTargetUUID = (UUID)null;
         }

         if((mask & 256) != 0) {
            targetName = (String)null;
         }

         if((mask & 512) != 0) {
            evCounter = task.getCounter();
         }

         if((mask & 1024) != 0) {
            defaultType = BanType.BAN;
         }

         task.insertPunishment(db, senderName, reason, start, end, serverScope, uSourceUUID, uTargetUUID, targetName, evCounter, defaultType);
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

   public final void setTablePrefix(@NotNull String tablePrefix) {
      this.tablePrefix = tablePrefix;
   }

   public final int getLimit() {
      return this.limit;
   }

   public final long getTimeout() {
      return this.timeout;
   }

   public AbstractImporter(@NotNull PluginHost plugin, @NotNull String sourceName, @NotNull String tablePrefix, int limit, long delay) {
      super(plugin);
      this.sourceName = sourceName;
      this.tablePrefix = tablePrefix;
      this.limit = limit;
      this.timeout = delay;
      this.logger = plugin.getLogger();
      this.nameCache = LazyKt.lazy(HashMapSupplier.INSTANCE);
      this.usageCounter = LazyKt.lazy(AtomicLongSupplier.INSTANCE);
      this.failureCounter = LazyKt.lazy(CounterSupplier.INSTANCE);
   }

   // Fills in the defaults of the parameters flagged in the mask.
   public AbstractImporter(PluginHost plugin, String sourceName, String tablePrefix, int limit, long delay, int mask, DefaultConstructorMarker marker) {
      this(plugin, sourceName, (mask & 4) != 0 ? strings[15] : tablePrefix, (mask & 8) != 0 ? 4096 : limit, (mask & 16) != 0 ? 5000L : delay);
   }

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
