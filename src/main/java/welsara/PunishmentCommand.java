package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public class PunishmentCommand extends CommandEntry {
   private static String[] strings;

   static {
      initStrings();
   }

   @NotNull
   public EntryType getTargetType() {
      return EntryType.PRIMARY;
   }

   @NotNull
   public MessageKeys getPunishType() {
      return MessageKeys.PUNISHMENT_REMOVED;
   }

   @NotNull
   public MessageKeys getFallbackType() {
      return MessageKeys.PUNISHMENT_NOT_FOUND;
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      try {
         String target = Arguments.resolveTarget(this, (String)ArrayAccess.first(args));
         String reason = Arguments.parseReason(this, sender, args, null, 4, null);
         BanDatabase db = this.getDatabase();

         try {
            DatabaseTask session = db.open(false);
            Closeable closeable = (Closeable)session;
            Throwable failure = null;

            try {
               Envelope user;
               // An address target is looked up by IP first, anything else as a player.
               if(PlayerUtils.INSTANCE.isAddress(target) && (user = TableSizer.findByAddress(session, Arguments.normalizeAddress(this, target), this.getTargetType(), null, 4, null)) != null) {
                  String uuid = user.getUuid();
                  if(uuid == null) {
                     uuid = user.getIp();
                  }

                  if(uuid == null) {
                     Messenger.Companion.error(this.getFallbackType());
                     throw new UnsupportedException();
                  }

                  String current = uuid;
                  Row p = Arguments.lookupPlayer(session, current, false, 2, null);
                  Arguments.reply(this, TableSizer.formatEntry(session, (CharSequence)this.getPunishType(), user, p, false, 4, null));
                  this.kickIfChanged(session, user, p);
               } else {
                  Row p = Arguments.lookupPlayer(session, target, false, 2, null);
                  Envelope e = TableSizer.findEntry(session, p.getUuid(), p.getIp(), this.getTargetType(), reason, false, false, 48, null);
                  if(e == null) {
                     Messenger.Companion.error(TableSizer.formatTarget(session, (CharSequence)this.getFallbackType(), p, false, 2, null));
                     throw new UnsupportedException();
                  }

                  Envelope user1 = e;
                  Arguments.reply(this, TableSizer.formatEntry(session, (CharSequence)this.getPunishType(), user1, p, false, 4, null));
                  this.kickIfChanged(session, user1, p);
               }

               Unit result = Unit.INSTANCE;
            } catch (Throwable t) {
               failure = t;
               throw t;
            } finally {
               ResourceCloser.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            if(db.handleError(e)) {
               return;
            }
            throw e;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private final void kickIfChanged(DatabaseTask db, Envelope user, Row p) {
      if(this.getTargetType() == EntryType.PRIMARY && !Checks.areEqual(user.getUuid(), p.getUuid())) {
         String uuid = p.getUuid();
         if(uuid == null) {
            uuid = p.getName();
         }

         if(uuid == null) {
            return;
         }

         new CommandDispatch(new String[]{strings[0], uuid}, db.getContext(), false);
      }

   }

   public PunishmentCommand(@NotNull BukkitHost plugin) {
      super(strings[1], plugin);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 764638386),
              StringDecoder.decode("", -1554223167)};
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
