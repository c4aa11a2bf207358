/*
 * Keeps an in-memory map from player UUID to ban records, held by a ChatMuteHandler that onEnable
 * creates and onDisable clears. loadFromDatabase rebuilds the map for all online players: it
 * batches them into prepared queries and reads each result row as a ban. Each ban is stored under
 * its own UUID and under every online player it matches. getPunishment reads the map, evicting
 * records that no longer match and filtering by server scope; addPunishment writes to it directly,
 * and checkAndRemove tests it before rechecking an online player. Each method that uses the
 * handler throws an uninitialized-property error if onEnable has not run.
 */
package welsara;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PunishmentCache extends PluginComponent {
   /**
    * Set only by onEnable; each use checks it for null and throws an uninitialized-property error
    * rather than a NullPointerException.
    */
   protected ChatMuteHandler muteHandler;
   private static String[] strings;

   static {
      initStrings();
   }

   public final ChatMuteHandler getMuteHandler() {
      ChatMuteHandler muteHandler = this.muteHandler;
      if (muteHandler == null) {
         Intrinsics.throwUninitializedPropertyAccessException(strings[0]);
      }
      return muteHandler;
   }

   @Override
   public void onEnable() {
      this.muteHandler = new ChatMuteHandler(this.plugin);
   }

   public final void loadFromDatabase(@NotNull Database db) {
      try {
         PlayerData[] players = db.getPlugin().getOnlinePlayers();
         Intrinsics.checkNotNullExpressionValue(players, strings[1]);
         // With no players online or a closed session, the method returns without touching the
         // cache.
         if (players.length != 0 && !db.isClosed()) {
            if (db instanceof SqlDatabase) {
               SqlDatabase sqlDatabase = (SqlDatabase) db;
               TableType type = TableType.BANS;
               List statements;
               if (players.length != 0) {
                  // Initial capacity assumes one query per full batch, with a minimum of one.
                  ArrayList queries = new ArrayList<>(Math.max(1, players.length / SqlDatabase.queryBuilder.getBatchSize()));
                  int index = 0;
                  int processed = 0;
                  // Shared across all batches, so an IP seen in an earlier batch is not added
                  // again in a later one.
                  HashSet processedIps = new HashSet<>(players.length);
                  ArrayList params = new ArrayList<>(players.length * 2);
                  // Builds one query per batch of online players.
                  while (true) {
                     // Each batch query starts from fixed fragments around the BANS table type and
                     // the punishment manager's body text.
                     StringBuilder builder = new StringBuilder().append(strings[2]).append(type).append(strings[3]);
                     StringBuilder query = new StringBuilder(builder.append(new StringBuilder().append(strings[4])
                           .append(sqlDatabase.getPunishmentManager().getBodyText()).append(strings[5]).toString()).append(strings[6]).toString());
                     int length = players.length;
                     while (index < length) {
                        PlayerData player = players[index];
                        String ip = player.getIp();
                        query.append(strings[7]);
                        // Every player adds a UUID parameter; the IP clause and its parameter are
                        // added only the first time that IP appears, which keeps clauses and
                        // parameters aligned.
                        params.add(player.getUuidString());
                        if (ip != null && !processedIps.contains(ip)) {
                           query.append(strings[8]).append(sqlDatabase.getPunishmentManager().getBodyText()).append(strings[9]).append(strings[10]);
                           params.add(ip);
                           processedIps.add(ip);
                        }
                        // The check runs after the player is added, so a batch holds the batch
                        // size plus two players: with a batch size of 2, it stops after the fourth
                        // player, moves index past it and appends no separator.
                        if (processed > SqlDatabase.queryBuilder.getBatchSize()) {
                           index++;
                           break;
                        }
                        // Puts a separator between players, but not after the last player of the
                        // whole array.
                        if (index != length - 1) {
                           query.append(strings[11]);
                        }
                        index++;
                        processed++;
                     }
                     // Resets the per-batch count so the next batch starts from zero.
                     processed = 0;
                     query.append(strings[12]);
                     String sql = query.toString();
                     ConfigManager logger = sqlDatabase.getConfigManager();
                     if (logger.isDebugEnabled()) {
                        logger.debug((Object) (index + strings[13] + sql));
                     }
                     // Parameters are bound in the order their clauses were appended, followed by
                     // the first online player's name and the server name, which every batch
                     // receives.
                     PreparedQuery statement = sqlDatabase.prepare((CharSequence) sql);
                     QueryHelper.bindNow(statement);
                     for (String param : (Iterable<String>) params) {
                        statement.setString(param);
                     }
                     statement.setString(players[0].getName());
                     statement.setString(sqlDatabase.getBanDatabase().getServerName());
                     queries.add(statement);
                     // Once all players are consumed the loop ends; otherwise the parameters are
                     // cleared so the next batch binds only its own values.
                     if (index >= players.length) {
                        statements = (List) queries;
                        break;
                     }
                     params.clear();
                  }
               } else {
                  statements = CollectionsKt.emptyList();
               }

               // Built fresh, so records for players that no longer match drop out when this map
               // replaces the handler's map.
               ConcurrentHashMap punishmentCache = new ConcurrentHashMap<>();
               for (PreparedQuery statement : (Iterable<PreparedQuery>) statements) {
                  ResultSet resultSet = QueryHelper.executeQuery(statement);
                  if (resultSet.next()) {
                     do {
                        // Every row is read as a BAN, whatever the row holds.
                        Punishment punishment = sqlDatabase.readPunishment(resultSet, BanType.BAN);
                        String uuidString = punishment.getUuid();
                        // Only a 36-character UUID string is parsed; a missing or other-length
                        // value skips this key, but the record can still be stored under matched
                        // players.
                        if (uuidString != null && uuidString.length() == 36) {
                           ((Map) punishmentCache).put(UUID.fromString(uuidString), punishment);
                        }
                        PlayerData[] online = db.getPlugin().getOnlinePlayers();
                        Collection matching = (Collection) new ArrayList<>();
                        for (PlayerData player : online) {
                           // Online players are fetched again for each row and tested against the
                           // record with the current time; each match stores the record under that
                           // player's UUID, so a later row overwrites an earlier one for the same
                           // player.
                           if (punishment.matches(player.getUuidString(), player.getIp(), BanDatabase.currentTimeDefault(db.getBanDatabase(), false, 1, null))) {
                              matching.add(player);
                           }
                        }
                        for (PlayerData player : (Iterable<PlayerData>) matching) {
                           Intrinsics.checkNotNullExpressionValue(player, strings[14]);
                           ((Map) punishmentCache).put(player.getUuid(), punishment);
                        }
                     } while (resultSet.next());
                  }
               }

               ChatMuteHandler muteHandler = this.muteHandler;
               if (muteHandler == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(strings[15]);
               }
               // The new map replaces the cache only when it differs by equals from the current
               // one.
               if (!muteHandler.getCache().equals(punishmentCache)) {
                  ChatMuteHandler current = this.muteHandler;
                  if (current == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(strings[16]);
                  }
                  current.setCache(punishmentCache);
               }
               return;
            }
            // Any Database that is not an SqlDatabase ends in throwUnsupported.
            ExceptionsKt.throwUnsupported();
            throw null;
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public final void addPunishment(@NotNull String uuid, @NotNull Punishment punishment) {
      try {
         // Normalizes the UUID text before parsing it; a malformed value makes UUID.fromString
         // throw IllegalArgumentException, which is logged, and the record is not cached.
         ChatMuteHandler muteHandler = this.muteHandler;
         if (muteHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException(strings[17]);
         }
         ((Map) muteHandler.getCache()).put(UUID.fromString(PlayerUtils.normalizeUuid(uuid)), punishment);
      } catch (IllegalArgumentException e) {
         ConfigManager.logErrorDefault((ConfigManager) this.plugin.getPluginByClass(ConfigManager.class), e, 0, 2, null);
      }
   }

   public final void reloadMute(@Nullable String name, @Nullable String uuid, @Nullable String server, @Nullable String label) {
      PluginHost plugin = this.plugin;
      // A null UUID fails here with an exception before the task is built; the task then runs on
      // the calling thread.
      Intrinsics.checkNotNull(uuid);
      new PlayerCheckTask(plugin, name, uuid, server, label).run();
   }

   public final void sendPunishmentMessage(@NotNull Database db, @NotNull PlayerData player, @NotNull Punishment punishment, int selectedReason) {
      // Sends nothing unless messages are enabled in config and the player holds the permission at
      // index 18.
      if (!((ConfigManager) db.getPlugin().getPluginByClass(ConfigManager.class)).getConfig().isSendMessages()) {
         return;
      }
      if (player.hasPermission(strings[18])) {
         CharSequence reason = PunishmentMessages.forLevel(db, punishment, selectedReason, 0, 4, null);
         if (reason == null) {
            // Without a level-specific reason, the fallback message depends on whether the
            // punishment is permanent.
            reason = punishment.isPermanent() ? Messages.permanentReason : Messages.temporaryReason;
         }
         BaseTask.messageSender.sendMessage(player, MessageBuilder.format(db, punishment, player, reason, 0L, 8, null));
      }
   }

   public static void sendPunishmentMessage$default(PunishmentCache cache, Database db, PlayerData player, Punishment punishment, int selectedReason, int mask, Object unused) {
      // Bit 4 of the mask marks selectedReason as omitted and sets it to -1; other bits are
      // ignored.
      if ((mask & 4) != 0) {
         selectedReason = -1;
      }
      cache.sendPunishmentMessage(db, player, punishment, selectedReason);
   }

   public final Punishment getPunishment(@NotNull UUID uuid, @Nullable String name, @Nullable String server) {
      ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
      BanDatabase database = (BanDatabase) this.plugin.getPluginByClass(BanDatabase.class);
      // A null config value turns the lookup off entirely.
      if (Intrinsics.areEqual(FieldAccess.getValue(config), null)) {
         return null;
      }
      ChatMuteHandler muteHandler = this.muteHandler;
      if (muteHandler == null) {
         Intrinsics.throwUninitializedPropertyAccessException(strings[19]);
      }
      Punishment result = (Punishment) muteHandler.getCache().get(uuid);
      if (result != null) {
         // A cached record that still matches the UUID, name and current time is returned only
         // when its scope matches the given server. A null scope falls back to the constant at
         // index 20, and a null server falls back to this database's server name.
         if (result.matches(uuid.toString(), name, BanDatabase.currentTimeDefault(database, false, 1, null))) {
            ScopeResolver matcher = ScopeArgument.resolver;
            String scope = result.getScope();
            if (scope == null) {
               scope = strings[20];
            }
            String currentServer = server;
            if (currentServer == null) {
               currentServer = database.getServerName();
            }
            if (matcher.matches(scope, currentServer)) {
               return result;
            }
         } else {
            ChatMuteHandler current = this.muteHandler;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException(strings[21]);
            }
            // A record that no longer matches is evicted, so later lookups miss it.
            current.getCache().remove(uuid);
         }
         // Logged both when the scope rejected the record and when the record was evicted.
         if (config.isDebugEnabled()) {
            config.debug(strings[22] + uuid);
         }
      }
      return null;
   }

   public final void reloadMuteIfOnline(@Nullable String uuid, @Nullable String ip) {
      if (uuid == null) {
         return;
      }
      // The IP goes in the task's fourth argument position; the task runs only when an online
      // player has exactly this UUID string.
      PlayerCheckTask task = new PlayerCheckTask(this.plugin, null, uuid, ip, null);
      PlayerData[] players = ((BaseTask) task).getPlugin().getOnlinePlayers();
      PlayerData match = null;
      for (PlayerData player : players) {
         Intrinsics.checkNotNullExpressionValue(player, strings[23]);
         if (Intrinsics.areEqual((Object) player.getUuidString(), (Object) uuid)) {
            match = player;
            break;
         }
      }
      if (match != null) {
         task.run();
      }
   }

   public final boolean checkAndRemove(@Nullable Punishment target) throws IOException, SQLException {
      // Only BAN records are checked; a null target or one of another type returns false.
      if ((target != null ? target.getType() : null) == BanType.BAN) {
         ChatMuteHandler muteHandler = this.muteHandler;
         if (muteHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException(strings[24]);
         }
         // Scans cache entries with PunishmentEntryMatcher; a hit rechecks the target's player if
         // online, but nothing is removed from the map here.
         boolean found = CollectionsKt.any(muteHandler.getCache().entrySet(), new PunishmentEntryMatcher(target));
         if (found) {
            this.reloadMuteIfOnline(target.getUuid(), target.getIp());
         }
         return found;
      }
      return false;
   }

   @Override
   public void onDisable() {
      ChatMuteHandler muteHandler = this.muteHandler;
      if (muteHandler == null) {
         Intrinsics.throwUninitializedPropertyAccessException(strings[25]);
      }
      // Empties the map in place; calling this before onEnable throws.
      muteHandler.getCache().clear();
   }

   public PunishmentCache(@NotNull PluginHost plugin) {
      super(plugin);
   }

   /**
    * Fills the constants by fixed index, and each use above depends on this order.
    */
   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1863199118),
            StringDecoder.decode("", -2034571813),
            StringDecoder.decode("", 662692494),
            StringDecoder.decode("", -198567470),
            StringDecoder.decode("", -1325675808),
            StringDecoder.decode("", 2018508694),
            StringDecoder.decode("", -501330920),
            StringDecoder.decode("", -849175505),
            StringDecoder.decode("", 311876206),
            StringDecoder.decode("", 844461667),
            StringDecoder.decode("", 894564719),
            StringDecoder.decode("", -365250552),
            StringDecoder.decode("", -1698552990),
            StringDecoder.decode("", 1971025813),
            StringDecoder.decode("", -1764442707),
            StringDecoder.decode("", 237371720),
            StringDecoder.decode("", -65978252),
            StringDecoder.decode("", 1804697381),
            StringDecoder.decode("", -555528650),
            StringDecoder.decode("", -1064524341),
            StringDecoder.decode("", 1538575079),
            StringDecoder.decode("", -215592258),
            StringDecoder.decode("", -1625132534),
            StringDecoder.decode("", 839125948),
            StringDecoder.decode("", -790684735),
            StringDecoder.decode("", -1001935621)};
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
