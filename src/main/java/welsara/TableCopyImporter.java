/*
 * Imports by copying every table type from a source connection into the database with the
 * configured sync mode. It stores the elapsed time in the inherited counter and reports that
 * duration to a player on request.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class TableCopyImporter extends AbstractImporter {
   private static String[] messages;

   public TableCopyImporter(@NotNull PluginHost plugin) {
      super(plugin, messages[1], null, 0, 0L, 28, null);
   }

   @Override
   public void importData(@NotNull String source, @NotNull Connection con, @NotNull Database db, boolean cachePlayers) throws IOException, SQLException {
      // Both timestamps come from the ban database, and their difference is stored as the import
      // duration. If a table import throws, the counter keeps its previous value.
      long start = BanDatabase.currentTimeDefault(db.getBanDatabase(), false, 1, null);

      for (TableType type : TableType.all()) {
         db.importTable(con, type, this.getConfigManager().getConfig().getSyncMode());
      }

      long end = BanDatabase.currentTimeDefault(db.getBanDatabase(), false, 1, null);
      this.getCounter().set(end - start);
   }

   @Override
   public void sendStatus(@NotNull PlayerData player) {
      // Reports whatever value the counter holds at the moment, which is the last completed
      // import's duration.
      BaseTask.messageSender.sendMessage(player, Messages.syncDuration.replace(messages[0], Long.valueOf(this.getCounter().get())));
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", -384892027),
            StringDecoder.decode("", 639668331)};
   }

   static {
      // Fills messages before the constructor passes messages[1] to the superclass.
      initStrings();
   }
}
