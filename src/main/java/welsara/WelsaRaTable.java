/*
 * Imports ban rows from a source database into this plugin's punishment store. The main query
 * walks a ban table named with the configured prefix. For each row, one lookup by stored UUID
 * finds the player's name and address, and a second maps the executor name to a UUID; the row then
 * becomes a Punishment inserted into the target Database. IP rows are always inserted, while a
 * player row is skipped with a warning if the player already has an active punishment; separate
 * counters track IP and player inserts. Every statement and result set is closed through
 * closeFinally, which attaches a close failure to the error already in flight.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class WelsaRaTable extends AbstractImporter {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public boolean matchesSource(@NotNull String databaseName) {
      // Accepts any name the base importer accepts, plus any name ending in a table suffix,
      // compared ignoring case.
      return super.matchesSource(databaseName) || StringsKt.endsWith(databaseName, strings[0], true);
   }

   @Override
   public void importData(@NotNull String source, @NotNull Connection conn, @NotNull Database db, boolean cachePlayers) throws SQLException {
      PreparedStatement statement = conn.prepareStatement(strings[1] + this.getTablePrefix() + strings[2]);
      Throwable statementError = null;

      try {
         ResultSet rs = statement.executeQuery();
         Throwable rsError = null;

         try {
            while(rs.next()) {
               // a broken row is reported and skipped, the import goes on
               try {
                  // isIp is fixed from the main row's address column: a non-empty value marks an
                  // IP ban, and null or empty means a player ban.
                  String storedUuid = rs.getString(strings[3]);
                  String uuid = null;
                  String name = null;
                  String ip = rs.getString(strings[4]);
                  boolean isIp;
                  if (ip != null) {
                     if (ip.length() > 0) {
                        isIp = true;
                     } else {
                        isIp = false;
                     }
                  } else {
                     isIp = false;
                  }

                  if (storedUuid != null) {
                     // Only uuid is normalized; the lookup below still binds the raw stored value.
                     uuid = PlayerUtils.normalizeUuid(storedUuid);

                     try {
                        // Errors in this lookup go to handleError, and the row is still imported
                        // with whatever was read. A hit replaces ip with the lookup's value, but
                        // isIp keeps its earlier setting.
                        PreparedStatement lookup = conn.prepareStatement(strings[5] + this.getTablePrefix() + strings[6] + this.getTablePrefix() + strings[7]);
                        Throwable lookupError = null;

                        try {
                           lookup.setString(1, storedUuid);
                           ResultSet lookupRs = lookup.executeQuery();
                           Throwable lookupRsError = null;

                           try {
                              if (lookupRs.next()) {
                                 name = lookupRs.getString(this.getTablePrefix() + strings[8]);
                                 ip = lookupRs.getString(strings[9]);
                              }
                           } catch (Throwable t) {
                              lookupRsError = t;
                              throw t;
                           } finally {
                              AutoCloseableKt.closeFinally(lookupRs, lookupRsError);
                           }
                        } catch (Throwable t) {
                           lookupError = t;
                           throw t;
                        } finally {
                           AutoCloseableKt.closeFinally(lookup, lookupError);
                        }
                     } catch (Exception e) {
                        this.getBanDatabase().handleError(e);
                     }
                  }

                  // Without a name from the lookup, the name is resolved from the UUID.
                  // UUID.fromString throws on a malformed value, which drops the row through the
                  // outer handler.
                  if (name == null && uuid != null) {
                     name = this.resolveName(UUID.fromString(uuid));
                  }

                  String executorName = rs.getString(strings[10]);
                  String executorUuid = null;
                  // executorUuid stays null when the name is absent, the lookup fails or no row
                  // matches; the insert then uses a table default in its place.
                  if (executorName != null) {
                     try {
                        PreparedStatement lookup = conn.prepareStatement(strings[11] + this.getTablePrefix() + strings[12] + this.getTablePrefix() + strings[13]);
                        Throwable lookupError = null;

                        try {
                           lookup.setString(1, executorName);
                           ResultSet lookupRs = lookup.executeQuery();
                           Throwable lookupRsError = null;

                           try {
                              if (lookupRs.next()) {
                                 executorUuid = PlayerUtils.normalizeUuid(lookupRs.getString(strings[14]));
                              }
                           } catch (Throwable t) {
                              lookupRsError = t;
                              throw t;
                           } finally {
                              AutoCloseableKt.closeFinally(lookupRs, lookupRsError);
                           }
                        } catch (Throwable t) {
                           lookupError = t;
                           throw t;
                        } finally {
                           AutoCloseableKt.closeFinally(lookup, lookupError);
                        }
                     } catch (Exception e) {
                        this.getBanDatabase().handleError(e);
                     }
                  }

                  String reason = rs.getString(strings[15]);
                  // A missing reason is replaced with a fixed table text.
                  if (reason == null) {
                     reason = strings[16];
                  }

                  PunishmentManager reader = this.getPunishmentManager();
                  // Both times come back as epoch milliseconds from the punishment manager's date
                  // reader, which is given the configured storage type.
                  long start = reader.readDate(rs, strings[18], false, this.getConfigManager().getConfig().getStorageType()).getTime();
                  long end = this.getPunishmentManager().readDate(rs, strings[19], false, this.getConfigManager().getConfig().getStorageType()).getTime();
                  // A null in this separate column overrides the end time read above with -1.
                  if (rs.getTimestamp(strings[20]) == null) {
                     end = -1L;
                  }

                  // IP bans skip the duplicate check. A player ban is inserted only when no active
                  // punishment exists for its uuid; otherwise it is logged and skipped, so no
                  // second active ban is added for the same uuid.
                  if (isIp || PunishmentUtilsKt.getActivePunishment(db, uuid, (String)null, (BanType)null, false, false, 30, null) == null) {
                     db.insert(new Punishment(BanType.BAN, uuid, ip, reason, executorUuid != null ? executorUuid : strings[21], executorName, strings[22], null, start, end, (byte)0, false, isIp, false, 0L, 27648, null));
                     if (isIp) {
                        // IP and player imports are counted separately.
                        this.getIpBanCounter().incrementAndGet();
                     } else {
                        this.getCounter().incrementAndGet();
                     }
                  } else {
                     this.getImportLogger().warning(strings[23] + uuid);
                  }

                  // The history entry is written on the importing thread, and only when both name
                  // and uuid are known.
                  if (name != null && uuid != null) {
                     PluginHost host = this.getPlugin();
                     (new HistoryQueueTask(host, name, uuid, strings[24])).run();
                  }
               } catch (Exception e) {
                  this.getBanDatabase().handleError(e);
               }
            }
         } catch (Throwable t) {
            rsError = t;
            throw t;
         } finally {
            // closeFinally closes rs even on error; a failure while closing is added as suppressed
            // to rsError rather than replacing it.
            AutoCloseableKt.closeFinally(rs, rsError);
         }
      } catch (Throwable t) {
         statementError = t;
         throw t;
      } finally {
         // A statement-level error, including a failure of the main query, propagates to the
         // caller after closing; only per-row errors are absorbed.
         AutoCloseableKt.closeFinally(statement, statementError);
      }

   }

   public WelsaRaTable(@NotNull PluginHost plugin) {
      // The importer's identifying texts come from the string table; the remaining arguments go to
      // the base constructor as given.
      super(plugin, strings[25], strings[26], 0, 0L, 24, null);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1281756561),
            StringDecoder.decode("", 54276194),
            StringDecoder.decode("", -925406333),
            StringDecoder.decode("", -722498750),
            StringDecoder.decode("", -435056004),
            StringDecoder.decode("", 883001045),
            StringDecoder.decode("", 1530789514),
            StringDecoder.decode("", 892160275),
            StringDecoder.decode("", -28874735),
            StringDecoder.decode("", -595187843),
            StringDecoder.decode("", 1428094019),
            StringDecoder.decode("", -1243037208),
            StringDecoder.decode("", 1461723250),
            StringDecoder.decode("", -649599205),
            StringDecoder.decode("", 1511970832),
            StringDecoder.decode("", -1723048494),
            StringDecoder.decode("", 651647431),
            StringDecoder.decode("", 1150649952),
            StringDecoder.decode("", 1179827202),
            StringDecoder.decode("", -380043713),
            StringDecoder.decode("", -510855377),
            StringDecoder.decode("", 1056861300),
            StringDecoder.decode("", 522956436),
            StringDecoder.decode("", -1574856676),
            StringDecoder.decode("", -2147039595),
            StringDecoder.decode("", 1894303850),
            StringDecoder.decode("", -603107926)};
   }
}
