/*
 * Static helpers that act on a Database receiver. Default-argument bridges fill omitted parameters
 * from a bit mask and forward to the database. Query helpers copy uuid, IP, type and server from
 * records or player data into getPunishments. Message helpers substitute placeholders and chain
 * into one another: applyRecordAndTarget runs applyRecord and then applyTemplate, and
 * formatMessage feeds resolveName into replacePlaceholders. Plugin components such as BanDatabase
 * and ConfigManager are fetched through getPluginByClass on each call, and all tokens, defaults
 * and error messages come from the strings table.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PunishmentUtilsKt {
   public static boolean isOpen(@NotNull Database database) {
      return !database.isClosed();
   }

   /**
    * The BanDatabase component is looked up and cast on every call, and nothing here caches it.
    */
   public static BanDatabase getBanDatabase(@NotNull Database database) {
      return (BanDatabase)database.getPlugin().getPluginByClass(BanDatabase.class);
   }
      /**
       * The decoded table that every method here reads by index, for bridge error messages,
       * default server values and placeholder tokens.
       */
      private static String[] strings;

    static {
        initStrings();
    }

   // Default-argument bridges: each set bit in the mask marks an omitted argument that gets its default value.
   public static HistoryEntry updateRecord(Database database, HistoryEntry query, boolean flag, int mask, Object marker) {
      // Only a null marker counts as a default-argument call, and any other marker is rejected
      // with strings[0].
      if (marker != null) {
         throw new UnsupportedOperationException(strings[0]);
      } else {
         // Bit 1 is query, which has no default, so query always passes through; bit 2 is flag, so
         // mask 2 makes flag true.
         if ((mask & 2) != 0) {
            flag = true;
         }

         return database.updateRecord(query, flag);
      }
   }

   public static void saveHistory(Database database, String name, String uuid, String ip, boolean flag, boolean silent, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[1]);
      } else {
         // Bits 1, 2 and 4 (name, uuid, ip) have no defaults, so only flag and silent can be
         // replaced; mask 24 sets both to true.
         if ((mask & 8) != 0) {
            flag = true;
         }

         if ((mask & 16) != 0) {
            silent = true;
         }

         database.saveHistory(name, uuid, ip, flag, silent);
      }
   }

   public static List findUsers(Database database, String user, int limit, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[2]);
      } else {
         if ((mask & 2) != 0) {
            // An omitted limit becomes 256.
            limit = 256;
         }

         return database.findUsers(user, limit);
      }
   }

   public static Punishment copyPunishment(Database database, Punishment punishment, boolean flag, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[4]);
      } else {
         if ((mask & 2) != 0) {
            // An omitted flag becomes false.
            flag = false;
         }

         return database.copyPunishment(punishment, flag);
      }
   }

   public static Punishment getActivePunishment(Database database, String uuid, String address, BanType type, boolean exemptCheck, boolean flag, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[5]);
      } else {
         // Bit 2 sets address to null, 4 sets type to BAN, 8 sets exemptCheck to false and 16 sets
         // flag to false, while uuid has no default; mask 6 defaults address and type and passes
         // the other two as given.
         if ((mask & 2) != 0) {
            address = (String)null;
         }

         if ((mask & 4) != 0) {
            type = BanType.BAN;
         }

         if ((mask & 8) != 0) {
            exemptCheck = false;
         }

         if ((mask & 16) != 0) {
            flag = false;
         }

         return database.getActivePunishment(uuid, address, type, exemptCheck, flag);
      }
   }

   public static Punishment queryPunishment(Database database, String uuid, String address, BanType type, String server, boolean exemptCheck, boolean flag, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[6]);
      } else {
         // Bit 8 belongs to server, which has no default, so exemptCheck and flag move up to bits
         // 16 and 32.
         if ((mask & 2) != 0) {
            address = (String)null;
         }

         if ((mask & 4) != 0) {
            type = BanType.BAN;
         }

         if ((mask & 16) != 0) {
            exemptCheck = false;
         }

         if ((mask & 32) != 0) {
            flag = false;
         }

         return database.queryPunishment(uuid, address, type, server, exemptCheck, flag);
      }
   }

   public static Punishment getPunishment(Database database, String uuid, BanType type, String server, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[7]);
      } else {
         // Server is bit 4 and takes strings[8] when omitted, while uuid and type always pass
         // through.
         if ((mask & 4) != 0) {
            server = strings[8];
         }

         return database.getPunishment(uuid, type, server);
      }
   }

   public static Punishment findMatchingPunishment(Database database, String search, String uuid, String server, BanType type, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[9]);
      } else {
         // Type is the fourth parameter and so bit 8, and it defaults to BAN.
         if ((mask & 8) != 0) {
            type = BanType.BAN;
         }

         return database.findMatchingPunishment(search, uuid, server, type);
      }
   }

   public static long countRecords(Database database, TableType table, String server, boolean useGlobalTransform, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[10]);
      } else {
         // An omitted server becomes strings[11] and an omitted useGlobalTransform becomes false,
         // and the count is the value that the database's getMaxId returns for them.
         if ((mask & 2) != 0) {
            server = strings[11];
         }

         if ((mask & 4) != 0) {
            useGlobalTransform = false;
         }

         return database.getMaxId(table, server, useGlobalTransform);
      }
   }

   public static boolean hasRecord(Database database, String key, BanType type, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[12]);
      } else {
         // An omitted type defaults to BAN.
         if ((mask & 2) != 0) {
            type = BanType.BAN;
         }

         return database.hasRecord(key, type);
      }
   }

   public static ResultSet insertRecord(Database database, String key, int value, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[13]);
      } else {
         if ((mask & 2) != 0) {
            // An omitted value becomes 0.
            value = 0;
         }

         return database.insertRecord(key, value);
      }
   }

   public static List lookupPlayers(Database database, String player, int limit, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[14]);
      } else {
         if ((mask & 2) != 0) {
            // An omitted limit becomes 8 here, against 256 in findUsers.
            limit = 8;
         }

         return database.lookupPlayers(player, limit);
      }
   }

   public static void recordRemoval(Database database, String name, String server, CharSequence reason, Punishment punishment, boolean byId, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[15]);
      } else {
         if ((mask & 16) != 0) {
            // Bit 16 is byId, the fifth parameter, and name, server, reason and punishment have no
            // defaults.
            byId = false;
         }

         database.recordRemoval(name, server, reason, punishment, byId);
      }
   }

   public static void cleanup(Database database, boolean force, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[16]);
      } else {
         // Force is the first parameter, so it uses bit 1 and defaults to false.
         if ((mask & 1) != 0) {
            force = false;
         }

         database.cleanup(force);
      }
   }

   public static List readEntries(@NotNull Database database, @NotNull ResultSet resultSet, @NotNull BanType type) throws SQLException {
      // This first next() both tests for an empty result and moves the cursor onto row one, and an
      // empty result returns Kotlin's shared empty list.
      if (!resultSet.next()) {
         return CollectionsKt.emptyList();
      } else {
         ArrayList list = new ArrayList<>();

         // The do-while reads the row already under the cursor before advancing again, where a
         // plain while(next()) loop would skip the first row; every row is converted with the same
         // type.
         do {
            list.add(database.readPunishment(resultSet, type));
         } while(resultSet.next());

         return list;
      }
   }

   public static List findEntries(@NotNull Database database, @NotNull HistoryEntry query, @NotNull BanType type, @NotNull String reason, boolean detectOffline, int limit) {
      // The reason argument fills the same getPunishments slot that listByRecord fills with the
      // scope and listByEntry fills with the server.
      return database.getPunishments(query.getUuid(), query.getIp(), type, reason, detectOffline, limit);
   }

   public static List listByRecord(@NotNull Database database, @NotNull Punishment record, int limit) {
      // Every argument comes from the record itself, and isIpBan fills the boolean slot that the
      // other helpers fill with detectOffline.
      return database.getPunishments(record.getUuid(), record.getIp(), record.getType(), record.getScope(), record.isIpBan(), limit);
   }

   public static List listByEntry(@NotNull Database database, @NotNull PlayerData entry, @NotNull BanType type, boolean detectOffline, int limit) {
      String uuid = entry.getUuidString();
      String ip = entry.getIp();
      String server = entry.getServerName();
      // Player data with no server name falls back to the ban database's own server name.
      if (server == null) {
         server = database.getBanDatabase().getServerName();
      }

      return database.getPunishments(uuid, ip, type, server, detectOffline, limit);
   }

   public static String resolveName(@NotNull Database database, @NotNull PlayerData entry) {
      Config config = ((ConfigManager)database.getPlugin().getPluginByClass(ConfigManager.class)).getConfig();
      // The console check comes before useDisplayNames, so a console entry always gets the
      // configured console name.
      return entry.isConsole() ? config.getConsoleName() : (config.useDisplayNames() ? entry.getDisplayName() : entry.getName());
   }

   public static CharSequence formatMessage(@NotNull Database database, @NotNull CharSequence msg, @NotNull PlayerData entry) {
      // Mask 4 marks flagHelpers as omitted, and since 4 & 4 is non-zero the bridge replaces the
      // passed false with true.
      return replacePlaceholders(database, msg, database.resolveName(entry), entry.getUuidString(), false, 4, null);
   }

   public static CharSequence replacePlaceholders(@NotNull Database database, @NotNull CharSequence msg, @Nullable String name, @Nullable String uuid, boolean flagHelpers) {
      // An empty message returns before any plugin lookup.
      if (msg.length() == 0) {
         return msg;
      } else {
         PunishmentManager punishmentManager = (PunishmentManager)database.getPlugin().getPluginByClass(PunishmentManager.class);
         ConfigManager configManager = (ConfigManager)database.getPlugin().getPluginByClass(ConfigManager.class);
         String shownName = name;
         // Prefix and suffix start from fixed table strings and keep those values unless the
         // lookup below replaces them.
         String prefix = strings[17];
         String suffix = strings[18];
         // The lookup only runs when a uuid is given and the message contains the token at
         // strings[19] or strings[20], matched case-sensitively, so other messages skip the Vault
         // and builder calls.
         if (uuid != null && (StringsKt.contains(msg, (CharSequence)strings[19], false) || StringsKt.contains(msg, (CharSequence)strings[20], false))) {
            // Platform 0 takes the Vault path, and any other value asks MessageBuilder for the
            // pair.
            if (database.getPlugin().getPlatform() == 0) {
               Platform platform = PlatformFactory.create(database.getPlugin());
               if (platform == null) {
                  // A null platform throws here instead of failing later at the cast.
                  throw new NullPointerException(strings[21]);
               }
               VaultHook vault = ((BukkitPlatform)platform).getVault();
               // An online player found by uuid supplies its own UUID; otherwise a string that
               // passes isUuid is parsed directly, and if neither applies the defaults stay.
               PlayerData player = punishmentManager.getPlayerByUuid(uuid);
               if (player != null) {
                  prefix = vault.getPrefix(player.getUuid());
                  suffix = vault.getSuffix(player.getUuid());
               } else if (PlayerUtils.isUuid(uuid)) {
                  try {
                     UUID parsed = UUID.fromString(uuid);
                     prefix = vault.getPrefix(parsed);
                     suffix = vault.getSuffix(parsed);
                  } catch (IllegalArgumentException e) {
                     // A parse failure is logged with code 0 and the defaults are kept, so
                     // formatting still goes on.
                     configManager.logError(e, 0);
                  }
               }
            } else {
               // Non-Bukkit platforms look up prefix and suffix through the message builder
               Pair pair = MessageBuilder.lookupPrefixSuffix(database, uuid);
               prefix = (String)pair.getFirst();
               suffix = (String)pair.getSecond();
            }
         }

         // A prefix equal to strings[22] is swapped for strings[23], and the suffix is swapped the
         // same way with strings[24] and strings[25].
         if (Intrinsics.areEqual((Object)prefix, (Object)strings[22])) {
            prefix = strings[23];
         }

         if (Intrinsics.areEqual((Object)suffix, (Object)strings[24])) {
            suffix = strings[25];
         }

         // When flagHelpers is set, prefix and suffix go through Messages.format and
         // TextFormat.RESET is appended to the shown name.
         if (flagHelpers) {
            prefix = Messages.format((CharSequence)prefix, true);
            suffix = Messages.format((CharSequence)suffix, true);
            shownName = Intrinsics.stringPlus(shownName, TextFormat.RESET);
         }

         // The calls nest, so the uuid token (strings[26]) is replaced first, then prefix (27) and
         // suffix (28), and the name token (29) last.
         return (CharSequence)MessageBuilder.replace((CharSequence)MessageBuilder.replace((CharSequence)MessageBuilder.replace((CharSequence)MessageBuilder.replace(msg, (CharSequence)strings[26], uuid), (CharSequence)strings[27], prefix), (CharSequence)strings[28], suffix), (CharSequence)strings[29], shownName);
      }
   }

   public static CharSequence replacePlaceholders(Database database, CharSequence msg, String target, String playerName, boolean flagHelpers, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[30]);
      } else {
         // Only bit 4 has a default here, and it sets flagHelpers to true; target and playerName
         // always pass through as given.
         if ((mask & 4) != 0) {
            flagHelpers = true;
         }

         return database.replacePlaceholders(msg, target, playerName, flagHelpers);
      }
   }

   public static CharSequence expandText(@NotNull Database database, @NotNull CharSequence msg) {
      return MessageBuilder.expand(database, msg);
   }

   public static CharSequence applyTemplate(@NotNull Database database, @NotNull CharSequence msg, @Nullable HistoryEntry query, boolean formatMessages) {
      // A null query leaves msg untouched.
      return query == null ? msg : MessageBuilder.applyQuery(database, query, msg, formatMessages);
   }

   public static CharSequence applyTemplate(Database database, CharSequence msg, HistoryEntry query, boolean formatMessages, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[31]);
      } else {
         if ((mask & 2) != 0) {
            // An omitted formatMessages defaults to true.
            formatMessages = true;
         }

         return database.applyTemplate(msg, query, formatMessages);
      }
   }

   public static CharSequence formatOptional(@NotNull Database database, @NotNull CharSequence msg, @Nullable PlayerData entry) {
      // A null entry returns msg unchanged; otherwise false and mask 4 go to MessageBuilder's
      // applyPlayer bridge.
      return entry != null ? MessageBuilder.applyPlayer(database, entry, msg, false, 4, null) : msg;
   }

   public static CharSequence formatRecord(@NotNull Database database, @NotNull CharSequence msg, @NotNull Join join) {
      // A join with no player is formatted from its own target, reason, duration and server with a
      // null durationText, and a join with a player goes through formatOptional.
      return join.getPlayer() == null ? database.formatWithDate(msg, join.getTarget(), join.getReason(), join.getDuration(), join.getServer(), null) : database.formatOptional(msg, join.getPlayer());
   }

   public static CharSequence formatWithDate(@NotNull Database database, @NotNull CharSequence msg, @Nullable String target, @Nullable String reason, @Nullable String duration, @Nullable String server, @Nullable String durationText) {
      // The date is taken at call time, and false and mask 128 are passed to the applyDetails
      // bridge.
      return MessageBuilder.applyDetails(database, target, reason, duration, server, durationText, new Date(), msg, false, 128, null);
   }

   public static CharSequence applyRecord(@NotNull Database database, @NotNull CharSequence msg, @Nullable Punishment record, boolean formatMessages) {
      // A null record or a blank message (empty or whitespace only) returns msg unchanged, and
      // otherwise 0L and mask 4 go to the applyPunishment bridge.
      return record != null && !StringsKt.isBlank(msg) ? MessageBuilder.applyPunishment(database, record, msg, 0L, formatMessages, 4, null) : msg;
   }

   public static CharSequence applyRecord(Database database, CharSequence msg, Punishment record, boolean formatMessages, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[32]);
      } else {
         if ((mask & 2) != 0) {
            // An omitted formatMessages defaults to true.
            formatMessages = true;
         }

         return database.applyRecord(msg, record, formatMessages);
      }
   }

   public static CharSequence applyRecordAndTarget(@NotNull Database database, @NotNull CharSequence msg, @Nullable Punishment record, @Nullable HistoryEntry query, boolean formatMessages) {
      // The record step always runs with formatMessages false, and only the template step gets the
      // caller's flag.
      return database.applyTemplate(database.applyRecord(msg, record, false), query, formatMessages);
   }

   public static CharSequence applyRecordAndTarget(Database database, CharSequence msg, Punishment record, HistoryEntry query, boolean formatMessages, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[33]);
      } else {
         if ((mask & 4) != 0) {
            // Bit 4 is formatMessages, while record and query pass through as given.
            formatMessages = true;
         }

         return database.applyRecordAndTarget(msg, record, query, formatMessages);
      }
   }

   public static boolean matchesEntry(@NotNull Database database, @NotNull Punishment entry, @NotNull PlayerData target) {
      BanDatabase bandb = (BanDatabase)database.getPlugin().getPluginByClass(BanDatabase.class);
      // Both checks must pass: the entry must match the target's uuid and IP at the ban database's
      // current time, and then its scope must match the server.
      if (entry.matches(target.getUuidString(), target.getIp(), BanDatabase.currentTimeDefault(bandb, false, 1, null))) {
         ScopeResolver resolver = ScopeArgument.resolver;
         String scope = entry.getScope();
         // A null scope falls back to strings[34] and a null target server to the ban database's
         // server name before the resolver compares them.
         if (scope == null) {
            scope = strings[34];
         }

         String server = target.getServerName();
         if (server == null) {
            server = bandb.getServerName();
         }

         if (resolver.matches(scope, server)) {
            return true;
         }
      }

      return false;
   }

   public static boolean isActive(@NotNull Database database, @NotNull Punishment entry) {
      // The entry is checked against its own uuid and IP, with the ban database's current time.
      return entry.matches(entry.getUuid(), entry.getIp(), BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null));
   }

    /**
     * Fills 35 entries, indices 0 to 34, each decoded from its numeric key, once in the static
     * block before any method reads the table.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1807874234), StringDecoder.decode("", -658381276), StringDecoder.decode("", 435329015), StringDecoder.decode("", -2058555781),
                StringDecoder.decode("", 460608125), StringDecoder.decode("", 885611525), StringDecoder.decode("", -181525125), StringDecoder.decode("", -1548277252),
                StringDecoder.decode("", 396526348), StringDecoder.decode("", -2051790183),
                StringDecoder.decode("", -1935417384), StringDecoder.decode("", -2002283081),
                StringDecoder.decode("", -1971207963), StringDecoder.decode("", -301880014), StringDecoder.decode("", 602141687), StringDecoder.decode("", 1180579854),
                StringDecoder.decode("", 418618156), StringDecoder.decode("", 1723865712), StringDecoder.decode("", -1841681335),
                StringDecoder.decode("", -382608284),
                StringDecoder.decode("", -974556851),
                StringDecoder.decode("", 1522222106), StringDecoder.decode("", -1534527588), StringDecoder.decode("", 1363182189),
                StringDecoder.decode("", -1428643918), StringDecoder.decode("", 1078903883),
                StringDecoder.decode("", -393010123),
                StringDecoder.decode("", 1616699653),
                StringDecoder.decode("", 1475278005),
                StringDecoder.decode("", -1751406560), StringDecoder.decode("", -1310878210),
                StringDecoder.decode("", -861113738), StringDecoder.decode("", 856279721), StringDecoder.decode("", 1322142362), StringDecoder.decode("", 1014985315)};
    }

}
