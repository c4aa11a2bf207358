/*
 * Lists online players other than the sender whose AltAccountLookup count reaches the configured
 * minimum. It collects the other online players and opens a database session. It replies with a
 * header carrying their number, then loads a lookup per player and replies with a summary line for
 * each qualifying one. The session is closed on every path, SQL errors the ban database deems
 * ignorable are swallowed, and all other errors propagate unchecked.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DuplicateIpCommand extends AbstractCommand {
   private static String[] messages;

   public DuplicateIpCommand(@NotNull PluginHost plugin) {
      // The constructor reads messages[2], which the static initializer fills before any instance
      // can be built.
      super(messages[2], plugin);
   }

   @Override
   @SuppressWarnings("unchecked")
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         PlayerData[] players = this.getPlugin().getOnlinePlayers();
         Collection others = new ArrayList<>();

         for (PlayerData player : players) {
            // The sender is excluded by equals, not by identity.
            if (!Intrinsics.areEqual(player, sender)) {
               others.add(player);
            }
         }

         List list = (List) others;
         BanDatabase database = this.getBanDatabase();

         try {
            // lets the SQLException handler below compile
            if (false) {
               throw (SQLException) null;
            }
            Database db = database.openSession(false);
            Throwable failure = null;

            try {
               // The header count covers every other online player, not only the ones that end up
               // listed.
               CommandUtils.reply(this, db.expandText(Messages.playerListHeader.replace(messages[0], Integer.valueOf(list.size()))));

               for (PlayerData player : (Iterable<PlayerData>) list) {
                  AltAccountLookup lookup = new AltAccountLookup(player.getName(), db, null, false, 0, 28, null).load();
                  if (!lookup.isEmpty()) {
                     int count = lookup.getCount();
                     // A lookup with 3 matches is shown when the configured minimum is 3 or lower;
                     // an empty lookup is skipped before its count is read.
                     if (count >= this.getConfigManager().getConfig().getMinimumMatches()) {
                        CommandUtils.reply(this,
                              MessageBuilder.replace(db.formatMessage(Messages.playerListEntry, player),
                              messages[1], lookup.getSummary()));
                     }
                  }
               }

            } catch (Throwable e) {
               failure = e;
               throw e;
            } finally {
               // closeFinally closes the session; if the body threw, a failure during close is
               // added to that error as suppressed rather than replacing it.
               CloseableKt.closeFinally(db, failure);
            }
         } catch (SQLException e) {
            // An ignorable SQL error ends the command quietly, and any other SQL error is
            // rethrown.
            if (!database.isIgnorableError(e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared) {
         // rethrow lets checked exceptions leave execute without being declared.
         throw rethrow(undeclared);
      }
   }

   @Override
   public boolean requiresArguments() {
      return false;
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", 1672185386),
            StringDecoder.decode("", -988342136),
            StringDecoder.decode("", 1661304718)};
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      initStrings();
   }
}
