/*
 * Command that locates the punishment of getTargetType for the target named in the first argument
 * and replies with the getPunishType message. When none is found, it fails with the
 * getFallbackType message. Subclasses change the type and messages by overriding the three
 * getters. The database session is opened per call and closed whatever the outcome. Ignorable SQL
 * errors end the command silently.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.IOException;
import java.sql.SQLException;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;

public class RemovePunishmentCommand extends AbstractCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   /**
    * Overridden by subclasses to choose which punishment type the command acts on.
    */
   @NotNull
   public BanType getTargetType() {
      return BanType.BAN;
   }

   @NotNull
   public Messages getPunishType() {
      return Messages.PUNISHMENT_REMOVED;
   }

   @NotNull
   public Messages getFallbackType() {
      return Messages.PUNISHMENT_NOT_FOUND;
   }

   @Override
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         String target = CommandUtils.resolveProvidedName(this, ArraysKt.first(args));
         String scope = CommandUtils.resolveScope$default(this, sender, args, null, 4, null);
         BanDatabase db = this.getBanDatabase();

         try {
            Database session = db.openSession(false);
            Throwable failure = null;

            try {
               Punishment punishment;
               // An address target is looked up by IP first, anything else as a player.
               if(PlayerUtils.INSTANCE.isAddress(target) && (punishment = PunishmentUtilsKt.getPunishment(session, CommandUtils.toPlayerId(this, target), this.getTargetType(), null, 4, null)) != null) {
                  // The record is looked up by the punishment's UUID, or by its IP when it has no
                  // UUID. If both are null, the fallback message is raised.
                  String uuid = punishment.getUuid();
                  if(uuid == null) {
                     uuid = punishment.getIp();
                  }

                  if(uuid == null) {
                     BaseTask.messageSender.throwWrapped(this.getFallbackType());
                     throw new UncheckedException();
                  }

                  HistoryEntry record = CommandUtils.findRecord$default(session, uuid, false, 2, null);
                  CommandUtils.reply(this, PunishmentUtilsKt.applyRecordAndTarget(session, this.getPunishType(), punishment, record, false, 4, null));
                  this.kickIfChanged(session, punishment, record);
               } else {
                  // Reached for a non-address target, or for an address that had no punishment.
                  // The search uses the record's UUID and IP within the resolved scope.
                  HistoryEntry record = CommandUtils.findRecord$default(session, target, false, 2, null);
                  Punishment found = PunishmentUtilsKt.queryPunishment(session, record.getUuid(), record.getIp(), this.getTargetType(), scope, false, false, 48, null);
                  if(found == null) {
                     BaseTask.messageSender.throwWrapped(PunishmentUtilsKt.applyTemplate(session, this.getFallbackType(), record, false, 2, null));
                     throw new UncheckedException();
                  }

                  CommandUtils.reply(this, PunishmentUtilsKt.applyRecordAndTarget(session, this.getPunishType(), found, record, false, 4, null));
                  this.kickIfChanged(session, found, record);
               }

            } catch (Throwable t) {
               failure = t;
               throw t;
            } finally {
               CloseableKt.closeFinally(session, failure);
            }
         } catch (SQLException e) {
            // An ignorable SQL error ends the command without a reply.
            if(db.isIgnorableError(e)) {
               return;
            }
            throw e;
         }
      } catch (Throwable undeclared) {
         // sneakyThrow always throws, so this throw is never reached.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Acts only for BAN, and only when the punishment's UUID differs from the record's, for example
    * when the punishment was found by IP. It dispatches console command strings[0] with the
    * record's UUID, or its name when the UUID is null, and does nothing when both are null.
    */
   private final void kickIfChanged(Database db, Punishment punishment, HistoryEntry record) {
      if(this.getTargetType() == BanType.BAN && !Intrinsics.areEqual(punishment.getUuid(), record.getUuid())) {
         String uuid = record.getUuid();
         if(uuid == null) {
            uuid = record.getName();
         }

         if(uuid == null) {
            return;
         }

         new CommandDispatch(new String[]{strings[0], uuid}, db.getPlugin().getConsole(), false).run();
      }

   }

   public RemovePunishmentCommand(@NotNull PluginHost plugin) {
      // strings[1] is the command name passed to AbstractCommand.
      super(strings[1], plugin);
   }

   private static final void initStrings() {
      // Order matters: index 0 is the console command and index 1 is the command name.
      strings = new String[]{StringDecoder.decode("", 764638386),
              StringDecoder.decode("", -1554223167)};
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
