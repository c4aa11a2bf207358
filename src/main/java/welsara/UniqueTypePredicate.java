/*
 * Predicate that accepts a punishment only if no punishment in the login ban handler's cache
 * shares its type, scanning every cached group in turn.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class UniqueTypePredicate implements Predicate {

   @Override
   public boolean test(Object value) {
      // The value must be a Punishment, otherwise the cast throws ClassCastException.
      return this.hasNoCachedType((Punishment)value);
   }

   // True when no stored punishment has the same type as the given one.
   public final boolean hasNoCachedType(Punishment punishment) {
      // Each value of the cache is itself a collection of punishments.
      Iterable groups = this.registry.getPunishmentCache().values();
      boolean found = false;
      search:
      if(!(groups instanceof Collection) || !((Collection)groups).isEmpty()) {
         Iterator groupIterator = groups.iterator();

         while(groupIterator.hasNext()) {
            Collection group = (Collection)groupIterator.next();
            Intrinsics.checkNotNull(group, strings[0]);
            Iterable entries = group;
            if(!(entries instanceof Collection) || !((Collection)entries).isEmpty()) {
               Iterator entryIterator = entries.iterator();

               while(entryIterator.hasNext()) {
                  Punishment entry = (Punishment)entryIterator.next();
                  // Types are compared by reference, and the first match ends both loops through
                  // the labeled break.
                  if(entry.getType() == punishment.getType()) {
                     found = true;
                     break search;
                  }
               }
            }
         }
      }

      if(!found) {
         return true;
      } else {
         return false;
      }
   }
   private static String[] strings;

   static {
      initStrings();
   }
   protected final LoginBanHandler registry;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 858533850)};
   }

   UniqueTypePredicate(LoginBanHandler registry) {
      this.registry = registry;
   }
}
