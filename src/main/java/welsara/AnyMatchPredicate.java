package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class AnyMatchPredicate implements Predicate {
   protected final ExpiredCacheTask matcher;
   protected final Database context;
   protected final PlayerData[] conditions;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public boolean test(Object o) {
      return this.anyMatches((Collection)o);
   }

   // True when the matcher accepts every element of the collection.
   public final boolean anyMatches(@NotNull Collection ins) {
      Intrinsics.checkNotNull(ins, strings[0]);
      Iterable iterable = (Iterable)ins;
      boolean rejected;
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
            Punishment it = (Punishment)element;
            if (!matcher.containsNone(this.context, conditions, it)) {
               rejected = true;
               break;
            }
         }
      }

      return !rejected;
   }

   AnyMatchPredicate(ExpiredCacheTask matcher, Database context, PlayerData[] conditions) {
      this.matcher = matcher;
      this.context = context;
      this.conditions = conditions;
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", -217661859)};
   }
}
