/*
 * Shows one page of punishment history of a single type: bans here, while subclasses override the
 * type and the name. execute opens a session and counts that type's records within the configured
 * scope. It turns the count and page size into a page number clamped to the last page. It then
 * replies with a header showing the current and last page and prints that page's entries. The
 * Described methods delegate to DescribedDefaults.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;

import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PagedHistoryCommand extends AbstractCommand implements Described {
   private static String[] messages;

   public PagedHistoryCommand(@NotNull PluginHost plugin) {
      super(messages[3], plugin);
   }

   public BanType getHistoryType() {
      return BanType.BAN;
   }

   @Override
   public boolean requiresArguments() {
      return false;
   }

   @Override
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         BanDatabase database = this.getBanDatabase();

         try {
            Database db = database.openSession(false);
            Throwable failure = null;

            try {
               TableType tableType = this.getHistoryType().getTable();
               double count = PunishmentUtilsKt.countRecords(db, tableType, null, this.getConfigManager().getConfig().getHistoryScope(), 2, null);
               // Kept at 1 or more so the division and modulo below never divide by zero.
               double perPage = Math.max(1, this.getConfigManager().getConfig().getEntriesPerPage());
               // This is the highest page number, not a page count: 25 records at 10 per page give
               // floor(2.5) = 2.
               double totalPages = Math.floor(count / perPage);
               // Without an argument the last page is chosen; a larger argument is cut down to the
               // last page by the min below.
               double inputPage = StringArrays.getDoubleOrDefault(args, 0, totalPages);
               double currentPage = Math.min(totalPages, inputPage);
               // an exact multiple of the page size leaves the last page empty
               if (currentPage > 0 && currentPage == totalPages) {
                  // With 20 records at 10 per page, totalPages is 2 and 20 % 10 == 0, so both
                  // values drop to 1. With no records, totalPages is 0 and this step is skipped.
                  if ((int) count % (int) perPage == 0) {
                     currentPage += -1.0;
                     totalPages += -1.0;
                  }
               }

               // The header uses the page numbers after the adjustment above, so it matches the
               // page that is fetched.
               CommandUtils.reply(this,
                     MessageBuilder.replace(MessageBuilder.replace(db.expandText(Messages.historyHeader),
                     messages[1], Integer.valueOf((int) currentPage)), messages[2], Integer.valueOf((int) totalPages)));
               // The page is fetched with the same history scope as the count, so the header and
               // the entries agree.
               DescribedDefaults.printEntries$default(this, db,
                     db.getPunishmentPage(this.getHistoryType(), Integer.valueOf((int) currentPage), Double.valueOf(perPage), this.getConfigManager().getConfig().getHistoryScope()),
                     null, null, null, 0, 30, null);
            } catch (Throwable e) {
               failure = e;
               throw e;
            } finally {
               // Closes the session and keeps the original failure if the body threw.
               CloseableKt.closeFinally(db, failure);
            }
         } catch (SQLException e) {
            // Ignorable SQL errors end the command without a reply; other SQL errors are rethrown.
            if (!database.isIgnorableError(e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   @Override
   public int computeLimit(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int max) {
      return DescribedDefaults.computeLimit(this, plugin, args, skipped, max);
   }

   @Override
   public CharSequence getDescription() {
      return messages[0];
   }

   @Override
   public void printEntries(@NotNull Database db, @NotNull Collection entries, @Nullable HistoryEntry record, @Nullable String[] args, @NotNull AbstractCommand command, int offset) throws SQLException {
      DescribedDefaults.printEntries(this, db, entries, record, args, command, offset);
   }

   @Override
   public HistoryEntry resolveRecord(@NotNull Database db, @NotNull HashMap records, @Nullable String key) throws SQLException {
      return DescribedDefaults.resolveRecord(this, db, records, key);
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", -718667757), StringDecoder.decode("", -966215023),
            StringDecoder.decode("", -985275094),
            StringDecoder.decode("", 1172617421)};
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Must run before any constructor, because this constructor and the subclass constructors
      // read messages[3] through super.
      initStrings();
   }
}
