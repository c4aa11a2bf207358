/*
 * Carries out the side effects of punishments for the plugin. It sends notices to the console, the
 * affected player, an event dispatcher and permitted online players; formats times with a
 * per-thread date formatter; and reads dates from database rows stored in several formats. The
 * database, config manager and punishment handler are resolved lazily on the first getter call.
 * Login bans are cached in the LoginBanHandler's punishment cache under an int hash of the UUID.
 * One lockdown task is held at a time: onEnable creates it when absent, startLockdown replaces it
 * and onDisable stops it.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.zaxxer.hikari.pool.ProxyResultSet;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PunishmentManager extends PluginComponent {
   @NotNull
   private final Lazy banDatabaseHolder;
   @NotNull
   private final Lazy configManagerHolder;
   @NotNull
   protected CharSequence header;
   @NotNull
   protected CharSequence bodyText;
   @NotNull
   protected CharSequence footerText;
   @NotNull
   protected CharSequence titleText;
   @NotNull
   protected CharSequence buttonText;
   /**
    * startLockdown stops the current task before replacing it, and onDisable stops it without
    * clearing the field.
    */
   @Nullable
   private LockdownTask lockdown;
   /**
    * The set is backed by a ConcurrentHashMap, so threads can share it. removePending looks uuids
    * up lower-cased with Locale.ROOT, so entries stored in another case will not match.
    */
   @NotNull
   private final Set pendingNames;
   @NotNull
   private final Lazy punishmentHandlerHolder;
   private int priority;
   @NotNull
   private final ThreadLocal dateFormats = ThreadLocal.withInitial(() -> new Pair(Messages.DATE_FORMAT.toString(), new SimpleDateFormat(Messages.DATE_FORMAT.toString())));
   protected static final int maxLength;
   @NotNull
   protected static final Helpers defaults;
   @NotNull
   private static String[] strings;

   static {
      maxLength = 512;
      initStrings();
      defaults = new Helpers(null);
   }

   @NotNull
   public final BanDatabase getBanDatabase() {
      return (BanDatabase)this.banDatabaseHolder.getValue();
   }

   @NotNull
   public final ConfigManager getConfigManager() {
      return (ConfigManager)this.configManagerHolder.getValue();
   }

   @NotNull
   public final CharSequence getBodyText() {
      return this.bodyText;
   }

   @NotNull
   public final CharSequence getFooterText() {
      return this.footerText;
   }

   @NotNull
   public final CharSequence getTitleText() {
      return this.titleText;
   }

   @NotNull
   public final CharSequence getButtonText() {
      return this.buttonText;
   }

   @Nullable
   public final LockdownTask getLockdown() {
      return this.lockdown;
   }

   @NotNull
   public final Set getPendingNames() {
      return this.pendingNames;
   }

   @NotNull
   public final PunishmentHandler getPunishmentHandler() {
      return (PunishmentHandler)this.punishmentHandlerHolder.getValue();
   }

   public final int getPriority() {
      return this.priority;
   }

   public final void setPriority(int value) {
      this.priority = value;
   }

   /**
    * The notification's name becomes the type string; sendPunishmentMessage decides from state,
    * history and that type who receives the message.
    */
   public final void broadcast(@NotNull Database database, @NotNull CharSequence message, @NotNull NotificationType notification, @Nullable BanType target, @Nullable String permission, boolean state, boolean history, @Nullable PlayerData offPlayer) {
      this.sendPunishmentMessage(database, message, notification.getName(), target, permission, state, history, offPlayer);
   }

   // Fills in the arguments selected by the mask with their defaults.
   public static void broadcast$default(PunishmentManager manager, Database database, CharSequence message, NotificationType notification, BanType target, String permission, boolean state, boolean history, PlayerData offPlayer, int mask, Object marker) {
      // The bits 4, 8, 16, 32 and 64 map to target, permission, state, history and offPlayer;
      // database, message and notification have no default. For example, mask 48 (16|32) forces
      // state and history to true and keeps the other arguments as passed.
      if ((mask & 4) != 0) {
         target = null;
      }

      if ((mask & 8) != 0) {
         permission = null;
      }

      if ((mask & 16) != 0) {
         state = true;
      }

      if ((mask & 32) != 0) {
         history = true;
      }

      if ((mask & 64) != 0) {
         offPlayer = null;
      }

      manager.broadcast(database, message, notification, target, permission, state, history, offPlayer);
   }

   /**
    * The gates run in order. A history message is dropped when verbose output is off, with a debug
    * line at level 10. Nothing is sent when state is false. Otherwise the message goes to the
    * console when console logging is on, to offPlayer unless it is the console, and to the event
    * dispatcher, and only then to online players.
    */
   public final void sendPunishmentMessage(@NotNull Database database, @NotNull CharSequence message, @Nullable String notificationType, @Nullable BanType target, @Nullable String permission, boolean state, boolean history, @Nullable PlayerData offPlayer) {
      Config conf = this.getConfigManager().getConfig();
      if (!conf.isVerbose() && history) {
         ConfigManager configManager = this.getConfigManager();
         if (configManager.isDebug(10)) {
            configManager.debug(strings[5] + message + '"');
         }

         return;
      }

      if (!state) {
         return;
      }

      if (conf.isConsoleLogging()) {
         BaseTask.messageSender.sendMessage(database.getPlugin().getConsole(), message);
      }

      if (offPlayer != null && !offPlayer.isConsole()) {
         BaseTask.messageSender.sendMessage(offPlayer, message);
      }

      EventDispatcher.INSTANCE.broadcastMessage(database, database.getPlugin(), message, notificationType);
      // For one type value delivery stops after the dispatcher, so online players never get that
      // kind of message from here.
      if (Intrinsics.areEqual(strings[6], notificationType)) {
         return;
      }

      PlayerData[] online = database.getPlugin().getOnlinePlayers();
      // A null type applies no permission filter: every online player receives the message, with
      // no exclusion of offPlayer.
      if (notificationType == null) {
         for (PlayerData player : online) {
            CommandMessenger sender = BaseTask.messageSender;
            sender.sendMessage(player, message);
         }
      } else {
         // With a type set, offPlayer is skipped here and every other player must pass
         // hasPermission.
         for (PlayerData player : online) {
            if (!Intrinsics.areEqual(player, offPlayer) && this.hasPermission(player, notificationType, target, permission)) {
               BaseTask.messageSender.sendMessage(player, message);
            }
         }
      }
   }

   // Fills in the arguments selected by the mask with their defaults.
   public static void sendPunishmentMessage$default(PunishmentManager manager, Database database, CharSequence message, String notificationType, BanType target, String permission, boolean state, boolean history, PlayerData offPlayer, int mask, Object marker) {
      // Same bit layout as broadcast$default. For example, mask 64 alone only clears offPlayer and
      // leaves state and history as passed.
      if ((mask & 4) != 0) {
         target = null;
      }

      if ((mask & 8) != 0) {
         permission = null;
      }

      if ((mask & 16) != 0) {
         state = true;
      }

      if ((mask & 32) != 0) {
         history = true;
      }

      if ((mask & 64) != 0) {
         offPlayer = null;
      }

      manager.sendPunishmentMessage(database, message, notificationType, target, permission, state, history, offPlayer);
   }

   /**
    * Permission is granted at once if the player holds either of two general nodes, the second
    * built from the type. Otherwise, when both target and permission are given, a node built from
    * type, permission and target grants on any server. A narrower node built from type and target
    * grants only when the player's server matches this database's server name.
    */
   public final boolean hasPermission(@NotNull PlayerData player, @NotNull String type, @Nullable BanType target, @Nullable String permission) {
      String[] perms = new String[]{strings[8], strings[9] + type};
      boolean any = false;

      for (String perm : perms) {
         if (player.hasPermission(perm)) {
            any = true;
            break;
         }
      }

      if (any) {
         return true;
      } else if (target != null && permission != null) {
         String serverName = this.getBanDatabase().getServerName();
         String lastSeen = player.getServerName();
         // A player with no known server is treated as being on this server, so the narrower node
         // can still apply.
         if (lastSeen == null) {
            lastSeen = serverName;
         }

         if (player.hasPermission(strings[10] + type + '.' + permission + '.' + target)) {
            return true;
         } else {
            return Intrinsics.areEqual(lastSeen, serverName) && player.hasPermission(strings[11] + type + strings[12] + target);
         }
      } else {
         return false;
      }
   }

   /**
    * Returns true only when the lower-cased uuid was in the set and was removed. In that case a
    * PendingRemovalAction is dispatched with the console as actor and an info line is logged.
    */
   public final boolean removePending(@NotNull Punishment entry, @NotNull String uuid) {
      if (!this.pendingNames.isEmpty()) {
         if (this.pendingNames.remove(uuid.toLowerCase(Locale.ROOT))) {
            PlayerData playerAdapter = this.plugin.getConsole();
            this.getBanDatabase().dispatch(new PendingRemovalAction(this, playerAdapter, entry));
            this.plugin.getLogger().info(strings[14] + uuid + '.');
            return true;
         }
      }

      return false;
   }

   /**
    * Two exact storage types select the first set of header, body and footer texts; every other
    * type selects the second set. Title and button texts are chosen separately: first one exact
    * type, then any type the dialect accepts through supportsCharset, then a fallback.
    */
   public final void applyStorageType(@NotNull String storageType) {
      boolean legacy = Intrinsics.areEqual(storageType, strings[15]) || Intrinsics.areEqual(storageType, strings[16]);
      if (legacy) {
         this.header = strings[17];
         this.bodyText = strings[18];
         this.footerText = strings[19];
      } else {
         this.header = strings[20];
         this.bodyText = strings[21];
         this.footerText = strings[22];
      }

      if (Intrinsics.areEqual(storageType, strings[23])) {
         this.titleText = strings[24];
         this.buttonText = strings[25];
      } else if (BanDatabase.dialect.supportsCharset(storageType)) {
         this.titleText = strings[26];
         this.buttonText = strings[27];
      } else {
         this.titleText = strings[28];
         this.buttonText = strings[29];
      }

   }

   @Override
   public void onDisable() {
      // The field is not cleared here, so a later onEnable sees a lockdown and does not create a
      // new one.
      if (this.lockdown != null) {
         LockdownTask task = this.lockdown;
         Intrinsics.checkNotNull(task);
         task.onStop();
      }

   }

   /**
    * Scans online players with an exact string match, so case and dash format must match
    * getUuidString. Returns null when the player is not online.
    */
   @Nullable
   public final PlayerData getPlayerByUuid(@NotNull String uuid) {
      PlayerData[] players = this.plugin.getOnlinePlayers();

      for (PlayerData player : players) {
         if (Intrinsics.areEqual(player.getUuidString(), uuid)) {
            return player;
         }
      }

      return null;
   }

   /**
    * A time of -1 means permanent and returns PERMANENT. Any other value is epoch milliseconds,
    * shifted by getTimeOffset before formatting. For example, time 0 with an offset of 3600000
    * formats the instant one hour after the epoch.
    */
   @NotNull
   public final CharSequence formatTime(long time, boolean offset) {
      Pair df = this.getDateFormat();
      if (time == -1L) {
         return Messages.PERMANENT;
      } else {
         return (CharSequence)((SimpleDateFormat)df.getSecond()).format((Date)(new java.sql.Date(time + this.getTimeOffset(offset))));
      }
   }

   @NotNull
   public final CharSequence formatNow(boolean offset) {
      return this.formatTime(System.currentTimeMillis(), offset);
   }

   // Drops the cached format of this thread when the configured pattern has changed.
   private final Pair getDateFormat() {
      Pair df = (Pair)this.dateFormats.get();
      if (!Intrinsics.areEqual((Object)(String)df.getFirst(), (Object)Messages.DATE_FORMAT.toString())) {
         // remove discards this thread's stale pair, so the next get runs the initial supplier
         // again with the current pattern.
         this.dateFormats.remove();
         df = (Pair)this.dateFormats.get();
      }

      return df;
   }

   @NotNull
   public final Date readDate(@NotNull ResultSet rs, @NotNull String column, boolean epoch, @Nullable String dialect) throws SQLException {
      if (this.isLegacyResultSet(rs)) {
         try {
            String value = rs.getString(column);
            if (value != null) {
               CharSequence text = value;
               if (text.length() != 0) {
                  return ((SimpleDateFormat)SqliteMigration.INSTANCE.getThreadLocal().get()).parse(value);
               }
            }

            return new Date();
         } catch (Exception e) {
            this.getConfigManager().logError(e, 0);
            return new Date();
         }
      } else {
         Dialect types = BanDatabase.dialect;
         // dialect is required on this path; checkNotNull throws when it is null.
         Intrinsics.checkNotNull(dialect);
         if (types.supportsCharset(dialect) && epoch) {
            return new java.sql.Date(rs.getLong(column) * 1000L);
         } else {
            Calendar defaultCal = Calendar.getInstance();
            defaultCal.setTimeZone(TimeZone.getTimeZone(strings[33]));
            Timestamp time = rs.getTimestamp(column);
            if (time != null) {
               defaultCal.setTime(time);
               return defaultCal.getTime();
            } else {
               return new Date();
            }
         }
      }
   }

   @Nullable
   public final String resolveServer(@NotNull Database database, @NotNull Punishment entry) throws SQLException {
      String bannedOn = entry.getExecutorUuid();
      if (bannedOn != null) {
         if (Intrinsics.areEqual(bannedOn, strings[34])) {
            return this.getConfigManager().getConfig().getServerScope();
         }

         String originServer = entry.getExecutorName();
         if (this.getConfigManager().getConfig().useDisplayNames() && originServer != null) {
            return originServer;
         }

         HistoryEntry row = database.lookupPlayer(bannedOn);
         return row != null ? row.getName() : null;
      } else {
         return null;
      }
   }

   /**
    * Returns zero when the time zone setting is off, or when offset is false in standalone mode.
    * Otherwise it returns the local zone offset plus the DST offset in milliseconds; for example,
    * a zone one hour ahead during summer time gives 3600000 + 3600000 = 7200000.
    */
   public final long getTimeOffset(boolean offset) {
      if (!offset && this.getConfigManager().getConfig().isStandalone() || !this.getConfigManager().getConfig().isTimeZoneEnabled()) {
         return 0L;
      }

      Calendar calendar = Calendar.getInstance();
      return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
   }

   /**
    * playerUuid must be non-null and is normalized first. A history queue task runs inline in two
    * cases: config is not loaded, the platform is not a proxy and duplicates are not allowed; or
    * the login was denied on an online-mode proxy. In either case name must be non-null.
    */
   public final void syncPunishment(@Nullable String name, @Nullable String ip, @Nullable String playerUuid, @Nullable String server, boolean denied) {
      Intrinsics.checkNotNull(playerUuid);
      String uuid = PlayerUtils.normalizeUuid(playerUuid);
      Config conf = this.getConfigManager().getConfig();
      PunishmentCache cache = (PunishmentCache)this.plugin.getPluginByClass(PunishmentCache.class);
      if (!this.getConfigManager().isLoaded() && !PlatformFactory.create(this.plugin).isProxy() && !conf.isAllowDuplicates()
            || denied && PlatformFactory.create(this.plugin).isProxy() && PlatformFactory.create(this.plugin).isOnlineMode()) {
         PluginHost host = this.plugin;
         Intrinsics.checkNotNull(name);
         (new HistoryQueueTask(host, name, uuid, ip)).run();
      }

      // For logins that were not denied, a player check runs inline, and a mute reminder is handed
      // to runTaskLater with a delay of 64.
      if (!denied) {
         PluginHost cacheHost = cache.plugin;
         Intrinsics.checkNotNull(uuid);
         (new PlayerCheckTask(cacheHost, name, uuid, ip, server)).run();
         this.plugin.runTaskLater(new MuteReminderTask(this, uuid, name), 64L);
      }

   }

   @Override
   public void onEnable() {
      this.getConfigManager().load();
      if (this.lockdown == null) {
         this.startLockdown(strings[35], (CharSequence)null, false);
      }

   }

   @Nullable
   public final Object getDefaultValue() {
      return PlatformFactory.create(this.plugin).hasPlugin(strings[36]) ? SessionPool.INSTANCE.get() : null;
   }

   /**
    * Pool proxies are checked by their string form and other objects by their class name; null is
    * never treated as legacy.
    */
   public final boolean isLegacyResultSet(@Nullable Object resultSet) {
      if (resultSet instanceof ProxyResultSet) {
         return StringsKt.contains(resultSet.toString(), strings[37], false);
      } else {
         return resultSet != null && StringsKt.contains(resultSet.getClass().getName(), strings[38], false);
      }
   }

   /**
    * The context must carry a punishment. The record's name, when present, saves a database lookup
    * in addCachedEntry.
    */
   public final void handleLoad(@NotNull Database database, @NotNull PunishmentContext c) throws SQLException {
      Punishment entry = c.getPunishment();
      Intrinsics.checkNotNull(entry);
      HistoryEntry row = c.getRecord();
      this.addCachedEntry(database, entry, row != null ? row.getName() : null);
   }

   /**
    * Only bans whose key is in uuid form are cached, and only on platform 1. The name falls back
    * first to a database lookup and then to a fixed text; the scope falls back to a fixed default.
    * The single entry goes to the handler as a one-element list.
    */
   public final void addCachedEntry(@NotNull Database database, @NotNull Punishment entry, @Nullable String playerString) throws SQLException {
      if (entry.getType() == BanType.BAN && PlayerUtils.isUuid(entry.getUuid()) && database.getPlugin().getPlatform() == 1) {
         LoginBanHandler handler = (LoginBanHandler)this.getPunishmentHandler();
         String name = playerString;
         if (name == null) {
            HistoryEntry row = database.lookupPlayer(entry.getUuid());
            name = row != null ? row.getName() : null;
         }

         if (name == null) {
            name = strings[40];
         }

         UUID uuid = UUID.fromString(entry.getUuid());
         String ip = entry.getIp();
         String scope = entry.getScope();
         if (scope == null) {
            scope = strings[41];
         }

         handler.cachePunishments(database, name, uuid, ip, scope, CollectionsKt.listOf(entry));
      }
   }

   // Fills in the arguments selected by the mask with their defaults.
   public static void addCachedEntry$default(PunishmentManager manager, Database database, Punishment entry, String playerString, int mask, Object marker) throws SQLException {
      // Mask 2 clears playerString, so addCachedEntry looks the name up in the database.
      if ((mask & 2) != 0) {
         playerString = null;
      }

      manager.addCachedEntry(database, entry, playerString);
   }

   /**
    * Loads ban entries matching the player's uuid or ip and overwrites the cache slot for that
    * key. The (int) cast keeps the low 32 bits of the most significant half, so 0x1234567800000001
    * becomes 1.
    */
   public final void cacheHistory(@NotNull Database database, @NotNull PlayerData player) {
      List entries = database.getPunishments(player.getUuidString(), player.getIp(), BanType.BAN, strings[42], true, 0);
      LoginBanHandler handler = (LoginBanHandler)this.getPunishmentHandler();
      UUID uuid = player.getUuid();
      int uuidHash = (int)uuid.getMostSignificantBits();
      ((Map)handler.getPunishmentCache()).put(uuidHash, entries);
   }

   /**
    * Rebuilds the cached list for the entry's uuid hash without any punishment of the same id, and
    * stores it back. Returns true whenever a list existed, even if nothing was removed. Returns
    * false for null or non-ban entries, keys not in uuid form, or other platforms.
    */
   public final boolean removeCachedEntry(@Nullable Punishment entry) {
      if (entry != null && entry.getType() == BanType.BAN && PlayerUtils.isUuid(entry.getUuid()) && this.plugin.getPlatform() == 1) {
         LoginBanHandler handler = (LoginBanHandler)this.getPunishmentHandler();
         String uuid = entry.getUuid();
         Intrinsics.checkNotNull((Object)uuid);
         int uuidHash = handler.getUuidHash(uuid);
         Collection cached = (Collection)handler.getPunishmentCache().get(uuidHash);
         if (cached != null) {
            Map cache = (Map)handler.getPunishmentCache();
            Collection remaining = (Collection)(new ArrayList());

            for (Object element : cached) {
               Punishment punishment = (Punishment)element;
               if (punishment.getId() != entry.getId()) {
                  remaining.add(element);
               }
            }

            cache.put(uuidHash, (List)remaining);
            return true;
         }

         return false;
      }

      return false;
   }

   /**
    * message must be non-null on both paths. The Bukkit kick is used only when that platform is
    * active and Bukkit messages are enabled.
    */
   public final void kick(@NotNull PlayerData player, @Nullable String message) {
      Platform platform = PlatformFactory.create(this.plugin);
      if (platform instanceof BukkitPlatform && this.getConfigManager().getConfig().isUseBukkitMessages()) {
         BukkitPlatform bukkit = (BukkitPlatform)platform;
         Intrinsics.checkNotNull(message);
         bukkit.kickPlayer(player, message);
      } else {
         Intrinsics.checkNotNull(message);
         player.kick(message);
      }

   }

   /**
    * Hands a MessageTask to runTask instead of acting on the calling thread.
    */
   public final void kickLater(@NotNull PlayerData recipient, @NotNull CharSequence message) {
      this.plugin.runTask(new MessageTask(this, recipient, message));
   }

   /**
    * The old task is stopped before the new one is created and started, so this manager never
    * keeps two lockdowns running.
    */
   public final void startLockdown(@NotNull String timeText, @Nullable CharSequence customMessage, boolean removeReminder) {
      if (this.lockdown != null) {
         LockdownTask current = this.lockdown;
         Intrinsics.checkNotNull(current);
         current.onStop();
      }

      this.lockdown = new LockdownTask(this.plugin, customMessage, timeText, removeReminder);
      LockdownTask task = this.lockdown;
      Intrinsics.checkNotNull(task);
      task.onStart();
   }

   /**
    * Unlike kickLater, this runs the task directly on the calling thread.
    */
   public final void dispatchTask(@NotNull String uuid, @NotNull CharSequence message, boolean silent) {
      (new PlayerMessageTask(this.plugin, uuid, message, silent)).run();
   }

   /**
    * Sends only in verbose mode and only to recipients holding a given node. The level text falls
    * back to UNKNOWN, is wrapped to the configured line length, and is then formatted for the
    * recipient.
    */
   public final void sendSpecialMessage(@NotNull Database database, @NotNull PlayerData recipient, @NotNull Punishment entry, int tag) {
      if (this.getConfigManager().getConfig().isVerbose()) {
         if (recipient.hasPermission(strings[45])) {
            CharSequence text = PunishmentMessages.forLevel(database, entry, tag, -1, 0, null);
            if (text == null) {
               text = Messages.UNKNOWN;
            }

            CharSequence padded = MessageBuilder.wrap(text, strings[46], this.getConfigManager().getConfig().getMaxLineLength());
            BaseTask.messageSender.sendMessage(recipient, MessageBuilder.format(database, entry, recipient, padded, 0L, 8, null));
         }
      }
   }

   @Nullable
   public final String findPlayerName(@Nullable String fallback, @Nullable String uuid) {
      if (this.getConfigManager().getConfig().useDisplayNames() && uuid != null) {
         PlayerData player = this.getPlayerByUuid(uuid);
         if (player != null) {
            return player.getDisplayName();
         }
      }

      return fallback;
   }

   /**
    * Only suppliers are stored here; the database, config manager and handler are resolved on the
    * first getter call.
    */
   public PunishmentManager(@Nullable PluginHost plugin) {
      super(plugin);
      this.banDatabaseHolder = LazyKt.lazy(new DatabaseSupplier(this));
      this.configManagerHolder = LazyKt.lazy(new PunishmentManagerConfigSupplier(this));
      this.pendingNames = Collections.newSetFromMap(new ConcurrentHashMap());
      this.punishmentHandlerHolder = LazyKt.lazy(new PunishmentHandlerSupplier(this));
   }

   /**
    * Methods address this table by fixed index, so reordering entries changes which text each
    * method uses.
    */
   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1969738002), StringDecoder.decode("", -464693285),
            StringDecoder.decode("", -437396143), StringDecoder.decode("", -1450947222),
            StringDecoder.decode("", 997677250), StringDecoder.decode("", -523537055),
            StringDecoder.decode("", 740649455), StringDecoder.decode("", -164881728),
            StringDecoder.decode("", -874152884), StringDecoder.decode("", -867327505),
            StringDecoder.decode("", 390115250), StringDecoder.decode("", 282370194),
            StringDecoder.decode("", -1236038137), StringDecoder.decode("", -1627579202),
            StringDecoder.decode("", 356174265), StringDecoder.decode("", -431996379),
            StringDecoder.decode("", 1294986433), StringDecoder.decode("", 945950751),
            StringDecoder.decode("", 416443482), StringDecoder.decode("", -2089035413),
            StringDecoder.decode("", 1590686476), StringDecoder.decode("", 10852919),
            StringDecoder.decode("", 462765269), StringDecoder.decode("", 1407917991),
            StringDecoder.decode("", -14088728), StringDecoder.decode("", 1793101912),
            StringDecoder.decode("", -1339910124), StringDecoder.decode("", -1516886841),
            StringDecoder.decode("", -1915208210), StringDecoder.decode("", 234945059),
            StringDecoder.decode("", -1775657713), StringDecoder.decode("", -709585324),
            StringDecoder.decode("", 1927724537), StringDecoder.decode("", 1291223097),
            StringDecoder.decode("", -1674939185), StringDecoder.decode("", -436999502),
            StringDecoder.decode("", 2001049717), StringDecoder.decode("", 1525013443),
            StringDecoder.decode("", 1252179429), StringDecoder.decode("", -333583029),
            StringDecoder.decode("", -152155813), StringDecoder.decode("", -1896276696),
            StringDecoder.decode("", -74066657), StringDecoder.decode("", -1974939138),
            StringDecoder.decode("", -1485458792), StringDecoder.decode("", 829220095),
            StringDecoder.decode("", 704093610)};
   }
}
