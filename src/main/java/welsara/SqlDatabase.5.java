package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SQL-backed Database2. Every public method catches any Throwable and rethrows it through
 * rethrow$, so checked SQL exceptions reach callers unwrapped.
 */
public class SqlDatabase implements Database2 {
   private final PunishmentCache config;
   private final PunishmentManager cache;
   private final ConfigManager logger;
   private final PluginHost plugin;
   private final Connection connection;
   protected static final int PAGE_SIZE;
   protected static final int batchSize;
   protected static final int FLAG_DESC;
   private static int instanceCount;
   protected static final QueryBuilder defaultFormat;
   private static String[] strings;

   @Override
   public void recordPunishment(@Nullable String name, @Nullable String server, @NotNull CharSequence source, @NotNull Punishment punishment, boolean copyUuid) {
      try {
         // The server value is cut to at most 128 characters before binding. A null server stays
         // null.
         String uuid = server != null ? Hasher.truncate(server, 128) : null;
         Reasons reason = new FlagStatement(this.getPlugin(), punishment.getReason(), true);
         // The target-based lookup applies only when the punishment is silent, has a non-null
         // target, and that target has no '#' character.
         boolean silent = punishment.isSilent() && punishment.getTarget() != null
               && !StringUtils.containsChar((CharSequence) punishment.getTarget(), '#', false, 2, null);
         PreparedStatementSpec spec;
         // When copyUuid is set, the row is matched by punishment id, and the silent and target
         // checks are ignored.
         if (copyUuid) {
            spec = StatementFactory.create(strings[291], String.valueOf(punishment.getId()));
         } else {
            spec = silent ? StatementFactory.create(strings[292], punishment.getTarget()) : StatementFactory.create(strings[293], punishment.getPlayerName());
         }

         TableType table = punishment.getTable().getType();
         String insertSql = Sql.append(Sql.create(strings[294] + table), (CharSequence) strings[295]);
         CharSequence whereClause = (CharSequence) ((String) spec.getQuery() + strings[296]);
         // every query part must be non-empty
         for (CharSequence part : new CharSequence[]{insertSql, whereClause}) {
            if (part.length() <= 0) {
               throw new IllegalArgumentException(strings[297]);
            }
         }

         String record = Sql.create(Sql.asString(insertSql) + strings[298] + whereClause);
         record = Sql.and(record, (CharSequence) (strings[299] + this.getTableNames().getBodyText() + strings[300]));
         String pragmaRestrict = Sql.create(Sql.asString(record) + reason);
         if (this.logger.isDebugEnabled()) {
            this.logger.debug((Object) (Sql.asString(pragmaRestrict) + ' ' + punishment.getReason() + ' ' + spec));
         }

         PreparedQuery pstmt = this.prepare(Sql.wrap(pragmaRestrict));
         // The bind order must follow the placeholder order in the assembled SQL: name, truncated
         // server, source, then the spec value.
         String[] values = new String[]{name, uuid, source.toString(), (String) spec.getValue()};
         for (String value : values) {
            pstmt.bind(value);
         }

         PreparedQuery wrapped = QueryHelper.wrapResult(pstmt);
         // The reason's own parameters are bound after the four values above, matching its
         // position at the end of the statement.
         reason.visit(wrapped);
         QueryHelper.executeQuery(wrapped);
         // The punishment object changes only after the query succeeds. A thrown exception leaves
         // it untouched.
         punishment.setReason(uuid, name, source);
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public void recordPunishment(@Nullable String name, @Nullable String server, @NotNull CharSequence source, @NotNull Punishment punishment) {
      try {
         TableType table = punishment.getTable().getType();
         String updateSql = Sql.append(Sql.create(strings[301] + table), (CharSequence) strings[302]);
         CharSequence whereClause = (CharSequence) strings[303];
         // every query part must be non-empty
         for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
            if (part.length() <= 0) {
               throw new IllegalArgumentException(strings[304]);
            }
         }

         String query = Sql.create(Sql.asString(updateSql) + strings[305] + whereClause);
         if (this.logger.isDebugEnabled()) {
            this.logger.debug((CharSequence) (Sql.wrap(query).toString() + (strings[306] + punishment.getId())));
         }

         PreparedQuery pstmt = this.prepare(Sql.wrap(query));
         pstmt.bind(name);
         pstmt.bind(server != null ? Hasher.truncate(server, 128) : null);
         // A blank source is stored as NULL rather than as an empty or whitespace string.
         CharSequence reason = StringUtils.isBlank(source) ? null : source;
         pstmt.bind(reason != null ? reason.toString() : null);
         // The id fills the last placeholder, after name, server and reason.
         QueryHelper.executeQuery(pstmt.bind(punishment.getId()));
         punishment.setReason(server, name, source);
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public long deleteOlderThan(@NotNull String playerName, long timeStamp) {
      try {
         List<TableType> enabledTables = new ArrayList<>();
         for (TableType table : TableType.all()) {
            if (table.isEnabled()) {
               enabledTables.add(table);
            }
         }

         // Only rows removed by the DELETE statements are counted here.
         int deleted = 0;
         for (TableType table : enabledTables) {
            String deleteSql = Sql.create(strings[307] + table);
            CharSequence whereClause = (CharSequence) strings[308];
            // every query part must be non-empty
            for (CharSequence part : new CharSequence[]{deleteSql, whereClause}) {
               if (part.length() <= 0) {
                  throw new IllegalArgumentException(strings[309]);
               }
            }

            PreparedQuery pstmt = this.prepare(Sql.wrap(Sql.and(
                  Sql.create(Sql.asString(deleteSql) + strings[310] + whereClause), (CharSequence) strings[311])));
            pstmt.bind(playerName);
            deleted += QueryHelper.executeUpdate(pstmt.bind(timeStamp));
         }

         // The return value leaves out the per-table updates issued below, because those run
         // asynchronously.
         long removed = deleted;
         Query selectQuery = defaultFormat.identity((Query) new StringBindFunction(playerName));
         // The timestamp parameter is added only for a positive timeStamp. Line 157 adds the
         // matching SQL clause under the same condition, so the bind count stays consistent.
         if (timeStamp > 0L) {
            Timestamp timestamp = new Timestamp(timeStamp);
            selectQuery = defaultFormat.combineWithDefault(selectQuery, (Query) new TimestampBindFunction(timestamp));
         }

         List<TableType> expiringTables = new ArrayList<>();
         for (TableType table : TableType.all()) {
            // Tables of type NO_EXPIRY are never touched by the expiry updates.
            if (table.isEnabled() && table != TableType.NO_EXPIRY) {
               expiringTables.add(table);
            }
         }

         for (TableType table : expiringTables) {
            String updateSql = Sql.append(Sql.create(strings[312] + table), (CharSequence) strings[313]);
            Sql whereClause = Sql.wrap(SqlFormat.normalize((CharSequence) strings[314]));
            // every query part must be non-empty
            for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
               if (part.length() <= 0) {
                  throw new IllegalArgumentException(strings[315]);
               }
            }

            String query = Sql.and(Sql.create(Sql.asString(updateSql) + strings[316] + whereClause), (CharSequence) strings[317]);
            if (timeStamp > 0L) {
               query = Sql.and(query, (CharSequence) strings[318]);
            }

            // This does not wait for the update to finish, so it may complete after this method
            // returns.
            QueryHelper.executeQueryAsync(this.prepare(Sql.wrap(query)), selectQuery);
         }

         // The cache entry is dropped only when caching is enabled. Otherwise there is nothing to
         // invalidate.
         if (this.logger.getSettings().isUseCache()) {
            this.config.removeEntry(this);
         }

         return removed;
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public ResultSet queryHistory(@NotNull String playerName) {
      try {
         // Only the DEFAULT table is queried. Other table types are not included in the history.
         TableType table = TableType.DEFAULT;
         String selectSql = SqlTemplates.format(Sql.create(strings[319] + table), strings[320]);
         CharSequence whereClause = (CharSequence) strings[321];
         // every query part must be non-empty
         for (CharSequence part : new CharSequence[]{selectSql, whereClause}) {
            if (part.length() <= 0) {
               throw new IllegalArgumentException(strings[322]);
            }
         }

         PreparedQuery pstmt = this.prepare(Sql.wrap(Sql.and(
               Sql.create(Sql.asString(selectSql) + strings[323] + whereClause),
               Sql.wrap(SqlFormat.normalize((CharSequence) strings[324])))));
         pstmt.bind(playerName);
         return QueryHelper.executeQuery(pstmt);
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public void cleanup(boolean force) {
      try {
         try {
            // In debug mode, cleanup is skipped entirely, even when forced.
            if (this.logger.getSettings().isDebug()) {
               return;
            }

            long time = BanDatabase.getCurrentTime(this.getDatabaseType(), false, 1, null);
            // runs at most every 20 hours unless forced
            if (time - this.getDatabaseType().getLastUsedMillis() <= 72000000 && !force) {
               return;
            }

            EventBus bus = (EventBus) this.plugin.getPluginByClass(EventBus.class);
            // The timestamp is recorded before the statements run. A failed run therefore still
            // waits out the interval unless forced.
            this.getDatabaseType().setLastUsedMillis(time);
            // Listeners are notified before any expiry statement executes.
            EventBus.dispatch$default(bus, DatabaseEvent.CLEANUP, (Database2) this, null, 0L, 12, null);
            Statement statement = this.connection.createStatement();
            Throwable primary = null;
            try {
               List<TableType> expiringTables = new ArrayList<>();
               for (TableType table : TableType.all()) {
                  if (table.isEnabled() && table != TableType.NO_EXPIRY) {
                     expiringTables.add(table);
                  }
               }

               for (TableType table : expiringTables) {
                  String updateSql = Sql.append(Sql.create(strings[326] + table), (CharSequence) strings[327]);
                  CharSequence whereClause = (CharSequence) strings[328];
                  // every query part must be non-empty
                  for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
                     if (part.length() <= 0) {
                        throw new IllegalArgumentException(strings[329]);
                     }
                  }

                  Sql expired = Sql.wrap(Sql.and(Sql.and(
                        Sql.create(Sql.asString(updateSql) + strings[330] + whereClause), (CharSequence) strings[331]),
                        (CharSequence) (strings[332] + time)));
                  statement.addBatch(expired.toString());
               }

               long batchLimit = this.logger.getSettings().getBatchLimit();
               // The extra limited updates are batched only for a positive batch limit. Zero or a
               // negative value disables them.
               if (batchLimit > 0L) {
                  List<TableType> limitedTables = new ArrayList<>();
                  for (TableType table : TableType.all()) {
                     if (table.isEnabled() && table != TableType.NO_EXPIRY) {
                        limitedTables.add(table);
                     }
                  }

                  for (TableType table : limitedTables) {
                     String updateSql = Sql.append(Sql.create(strings[334] + table), (CharSequence) strings[335]);
                     CharSequence whereClause = (CharSequence) strings[336];
                     // every query part must be non-empty
                     for (CharSequence part : new CharSequence[]{updateSql, whereClause}) {
                        if (part.length() <= 0) {
                           throw new IllegalArgumentException(strings[337]);
                        }
                     }

                     Sql expired = Sql.wrap(Sql.and(Sql.and(
                           Sql.create(Sql.asString(updateSql) + strings[338] + whereClause), (CharSequence) strings[339]),
                           (CharSequence) (strings[340] + batchLimit + strings[341] + time)));
                     statement.addBatch(expired.toString());
                  }
               }

               BanDatabase database = this.getDatabaseType();
               // All batched statements for every table go out in a single executeBatch-style
               // call.
               int[] results = database.executeStatements(statement);
               if (this.logger.isBelowLimit(100)) {
                  int total = 0;
                  for (int count : results) {
                     // JDBC may report negative codes, such as SUCCESS_NO_INFO or EXECUTE_FAILED.
                     // These are counted as zero, so the total only reflects known row counts.
                     total += Math.max(count, 0);
                  }

                  if (total > 0) {
                     this.logger.debug((Object) (strings[343] + total + strings[344] + time + ')'));
                  }
               }
            } catch (Throwable failure) {
               primary = failure;
               throw failure;
            } finally {
               // The primary failure is passed in so that an error on close is attached to it
               // instead of replacing it.
               CloseableKt.closeFinally(statement, primary);
            }
            return;
         } catch (SQLException exception) {
            // An SQLException with exactly this message ends cleanup quietly. Any other
            // SQLException propagates.
            if (Intrinsics.areEqual((Object) exception.getMessage(), (Object) strings[345])) {
               return;
            }

            throw exception;
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   private final void updateSchema(Statement statement) throws SQLException {
      for (TableType table : TableType.all()) {
         String localeName = TableType.format(table, Locale.getDefault(), false, 2, null);
         String tableName = TableType.format(table, null, false, 3, null);
         // A table is renamed only when its locale-specific name differs from the plain name, the
         // plain table is absent, and the locale table exists. This makes repeated runs a no-op.
         if (!Intrinsics.areEqual((Object) localeName, (Object) tableName) && !this.tableExists(tableName) && this.tableExists(localeName)) {
            this.plugin.getLogger().info(strings[358] + localeName + strings[359] + tableName + '"');
            statement.execute(strings[360] + localeName + strings[361] + tableName);
         }
      }
   }

   public final HashBuilder getInfo() {
      Config settings = this.logger.getSettings();
      // The signature depends only on the configured storage type and server UUID.
      return new HashBuilder(Environment.INSTANCE.signature(settings.getStorageType(), settings.getServerUuid()));
   }
}
