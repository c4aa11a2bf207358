/*
 * Handles a command that finds a stored record for a named or default player and passes a time
 * cutoff, derived from an optional duration argument, to deleteOlderThan for that record's UUID.
 * The execute method checks the sender, resolves the name and opens a database session. It then
 * parses the duration from the second and third arguments, computes the cutoff and replies with a
 * templated message. The session is closed on every path, and SQL errors that the database
 * classifies as ignorable are swallowed.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class DurationCommand extends AbstractCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         // When the config check is on, any sender other than the console is rejected; the throw
         // after throwWrapped ends the method on this path.
         if (this.getConfigManager().getConfig().isSenderCheckEnabled() && !this.getSender().isConsole()) {
            BaseTask.messageSender.throwWrapped(Messages.senderNotOnline);
            throw new UncheckedException();
         }
         String name = CommandUtils.resolveProvidedName(this, (String) ArraysKt.firstOrNull(args));
         BanDatabase database = this.getBanDatabase();
         try {
            // Keeps the SQLException handler reachable for the compiler.
            if (false) {
               throw (SQLException) null;
            }
            Database db = database.openSession(false);
            Closeable closeable = (Closeable) db;
            Throwable error = null;
            try {
               HistoryEntry row = CommandUtils.findRecord$default(db, name, false, 2, null);
               String id = row.getUuid();
               if (id == null) {
                  BaseTask.messageSender.throwWrapped(Messages.uuidNotFound);
                  throw new UncheckedException();
               }
               // Joins the second and third arguments with no separator, using the constants at
               // index 0 and 1 when either argument is absent.
               String input = new StringBuilder()
                     .append(1 <= ArraysKt.getLastIndex(args) ? args[1] : strings[0])
                     .append(2 <= ArraysKt.getLastIndex(args) ? args[2] : strings[1])
                     .toString();
               // Double.MIN_VALUE is the smallest positive double and serves as the no-value
               // sentinel here; a blank input that yields the sentinel is accepted, any other
               // unparsable input is rejected.
               double duration = DurationParser.INSTANCE.parseOr(input, Double.MIN_VALUE);
               if (duration == Double.MIN_VALUE && !StringsKt.isBlank(input)) {
                  BaseTask.messageSender.throwWrapped(Messages.invalidNumber);
                  throw new UncheckedException();
               }
               // The cutoff is the current time minus the duration, truncated to long; for
               // example, time 10000 and duration 2500.0 give 7500, and a missing duration gives a
               // cutoff of 0.
               db.deleteOlderThan(id, duration == Double.MIN_VALUE
                     ? 0L
                     : (long) (BanDatabase.currentTimeDefault(db.getBanDatabase(), false, 1, null) - duration));
               CommandUtils.reply(this, PunishmentUtilsKt.applyTemplate(db, Messages.durationUpdated, row, false, 2, null));
            } catch (Throwable e) {
               error = e;
               throw e;
            } finally {
               // Closes the session, attaching any close failure to the error already in flight.
               CloseableKt.closeFinally(closeable, error);
            }
         } catch (SQLException e) {
            if (!database.isIgnorableError(e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared$) {
         // Rethrows checked exceptions unchanged without declaring them, through the unchecked
         // generic cast in rethrow$.
         throw rethrow$(undeclared$);
      }
   }

   public DurationCommand(@NotNull PluginHost plugin) {
      super(strings[2], plugin);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 324607924), StringDecoder.decode("", -803965070),
            StringDecoder.decode("", 1288470546)};
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
