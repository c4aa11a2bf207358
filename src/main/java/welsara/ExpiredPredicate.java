package welsara;

import java.util.function.Predicate;

final class ExpiredPredicate implements Predicate {
   protected final ExpiredCacheTask matcher;
   protected final Database context;
   protected final PlayerData[] players;

   @Override
   public boolean test(Object o) {
      return this.matcher.containsNone(this.context, this.players, (Punishment)o);
   }

   ExpiredPredicate(ExpiredCacheTask matcher, Database context, PlayerData[] players) {
      this.matcher = matcher;
      this.context = context;
      this.players = players;
   }
}
