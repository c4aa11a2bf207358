/*
 * Searches stored player records by name and replies with up to a limited number of matches. The
 * config can restrict the command to the console. The name comes from the first argument and the
 * limit from the second, defaulting to 10. After opening a session, it fails with a message when
 * nothing is found, then replies with a header and one line per record. Records whose name starts
 * with '#' are hidden, and each hidden record raises the limit by one while more results remain.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class PlayerSearchCommand extends AbstractCommand {
   private static String[] messages;

   public PlayerSearchCommand(@NotNull PluginHost plugin) {
      super(messages[5], plugin);
   }

   @Override
   @SuppressWarnings("unchecked")
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         if (this.getConfigManager().getConfig().isSearchConsoleOnly() && !sender.isConsole()) {
            BaseTask.messageSender.throwWrapped(Messages.searchConsoleOnly);
            // This explicit throw guarantees execution stops here, whatever throwWrapped does.
            throw new UncheckedException();
         }

         // ArraysKt.first throws NoSuchElementException when args is empty.
         String name = CommandUtils.resolveProvidedName(this, ArraysKt.first(args));
         // Kept in a Ref.IntRef so the same mutable counter is shared with the
         // TimestampLookupSupplier created below.
         Ref.IntRef limit = new Ref.IntRef();
         limit.element = StringArrays.getIntOrDefault(args, 1, 10);
         BanDatabase database = this.getBanDatabase();

         try {
            Database db = database.openSession(false);
            Throwable failure = null;

            try {
               List list = PunishmentUtilsKt.findUsers(db, name, 0, 2, null);
               if (list.isEmpty()) {
                  BaseTask.messageSender.throwWrapped(Messages.searchNoResults.replace(messages[0], name));
                  throw new UncheckedException();
               }

               // The header shows the limit as requested, before it is capped to the result size.
               CommandUtils.reply(this,
                     db.expandText(MessageBuilder.replace(Messages.searchHeader.replace(messages[1], name),
                     messages[2], Integer.valueOf(limit.element))));
               // A limit of 10 with 4 results becomes 4, which keeps list.get(index) in range.
               limit.element = Math.min(limit.element, list.size());

               for (int index = 0; index < limit.element; index++) {
                  HistoryEntry row = (HistoryEntry) list.get(index);
                  String playerName = row.getName();
                  // Rows with a null name are skipped without extending the limit.
                  if (playerName != null) {
                     // entries whose name starts with '#' are not listed
                     if (StringsKt.startsWith(playerName, '#', false)) {
                        // With 12 results, a limit of 10 and one '#' row among the first ten, the
                        // limit grows to 11, so index 10 is also read. The guard stops the limit
                        // from passing the list size.
                        if (limit.element < list.size()) {
                           limit.element = limit.element + 1;
                        }
                     } else {
                        CommandUtils.reply(this,
                              MessageBuilder.replaceLazy(
                              PunishmentUtilsKt.applyTemplate(db, Messages.searchEntry.replace(messages[3], playerName), row, false, 2, null),
                              messages[4], new TimestampLookupSupplier(row, this, name, limit)));
                     }
                  }
               }

            } catch (Throwable e) {
               failure = e;
               throw e;
            } finally {
               CloseableKt.closeFinally(db, failure);
            }
         } catch (Exception e) {
            // Non-SQL exceptions and non-ignorable SQL errors are rethrown, so only ignorable SQL
            // errors are swallowed.
            if (!(e instanceof SQLException) || !database.isIgnorableError(e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", 180328948),
            StringDecoder.decode("", -904791383),
            StringDecoder.decode("", 595412943), StringDecoder.decode("", -1929650156),
            StringDecoder.decode("", 429432957),
            StringDecoder.decode("", -1103653889)};
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Fills messages before the constructor reads messages[5].
      initStrings();
   }
}
