package welsara;

import java.util.function.Predicate;

final class NoOnlineMatchPredicate implements Predicate {
   protected final ExpiredCacheTask task;
   protected final Database database;
   protected final PlayerData[] players;

   @Override
   public boolean test(Object o) {
      return this.task.containsNone(this.database, this.players, (Punishment)o);
   }

   NoOnlineMatchPredicate(ExpiredCacheTask task, Database database, PlayerData[] players) {
      this.task = task;
      this.database = database;
      this.players = players;
   }
}
