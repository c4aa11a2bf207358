/*
 * Predicate over a collection of Punishment objects, built with an ExpiredCacheTask, a Database
 * and a player array. test casts its argument to Collection and delegates to matchesNoPlayer. That
 * method asks the task's containsNone about each punishment and stops at the first one that
 * returns false.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class NoPlayerMatchPredicate implements Predicate {
   protected final ExpiredCacheTask task;
   protected final Database database;
   protected final PlayerData[] players;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public boolean test(Object o) {
      return this.matchesNoPlayer((Collection)o);
   }

   // True when no punishment of the collection matches one of the players.
   public final boolean matchesNoPlayer(@NotNull Collection punishments) {
      // A null collection fails here with a NullPointerException whose message is strings[0].
      Intrinsics.checkNotNull(punishments, strings[0]);
      Iterable iterable = (Iterable)punishments;
      boolean rejected;
      // An empty collection has nothing to reject, so the predicate returns true.
      if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
         rejected = false;
      } else {
         Iterator iterator = iterable.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               rejected = false;
               break;
            }

            Object element = iterator.next();
            Punishment punishment = (Punishment)element;
            if (!task.containsNone(this.database, players, punishment)) {
               rejected = true;
               break;
            }
         }
      }

      // rejected is set true only by the early break, so one failing punishment is enough to make
      // the result false.
      return !rejected;
   }

   NoPlayerMatchPredicate(ExpiredCacheTask task, Database database, PlayerData[] players) {
      this.task = task;
      this.database = database;
      this.players = players;
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", -217661859)};
   }
}
