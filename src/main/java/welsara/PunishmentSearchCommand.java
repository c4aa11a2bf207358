package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PunishmentSearchCommand extends AbstractCommand {
   private static String[] messages;

   public PunishmentSearchCommand(@NotNull PluginHost plugin) {
      super(messages[5], plugin);
   }

   @Override
   @SuppressWarnings("unchecked")
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         CacheMessenger messenger = BaseTask.messenger;
         boolean restricted = this.getConfigManager().getConfig().isSearchConsoleOnly() && !sender.isConsole();
         CharSequence restrictedMessage = (CharSequence) Messages.searchConsoleOnly;
         if (restricted) {
            messenger.error(restrictedMessage);
            throw new UnsupportedException();
         }

         String name = CommandUtils.resolveTarget(this, (String) Placeholder.first(args));
         IntRef limit = new IntRef();
         limit.element = StringArrays.getIntOrDefault(args, 1, 10);
         BanDatabase database = this.getDatabase();
         boolean exempt = false;

         try {
            Database2 db = database.openSession(exempt);
            Closeable closeable = (Closeable) db;
            Throwable failure = null;

            try {
               List list = db.findByName(name);
               CacheMessenger emptyMessenger = BaseTask.messenger;
               boolean empty = list.isEmpty();
               CharSequence emptyMessage = (CharSequence) Messages.searchNoResults.replace(messages[0], name);
               if (empty) {
                  emptyMessenger.error(emptyMessage);
                  throw new UnsupportedException();
               }

               CommandUtils.send(this,
                     db.format((CharSequence) MessageBuilder.replace((CharSequence) Messages.searchHeader.replace(messages[1], name),
                     (CharSequence) messages[2], Integer.valueOf(limit.element))));
               limit.element = Math.min(limit.element, list.size());
               int shown = limit.element;

               for (int index = 0; index < shown; index++) {
                  Query row = (Query) list.get(index);
                  String reason = row.getReason();
                  if (reason != null) {
                     // entries whose reason starts with '#' are not listed
                     if (StringUtils.startsWith((CharSequence) reason, '#', false, 2, null)) {
                        if (limit.element < list.size()) {
                           limit.element = limit.element + 1;
                        }
                     } else {
                        CommandUtils.send(this,
                              (CharSequence) MessageBuilder.replaceLazily(
                              PunishmentUtilsKt.applyTemplate(db, (CharSequence) Messages.searchEntry.replace(messages[3], reason), row, false, 2, null),
                              (CharSequence) messages[4], new TimestampLookupSupplier(row, this, name, limit)));
                     }
                  }
               }

               Unit result = Unit.INSTANCE;
            } catch (Throwable e) {
               failure = e;
               throw e;
            } finally {
               Closer.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            if (!database.isIgnorableError((Throwable) e)) {
               throw (Throwable) e;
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
      initStrings();
   }
}
