/*
 * Looks up the IP address for a player given by name or address, then replies with a template
 * filled in with the name and the type that the config manager resolves for that IP. The IP comes
 * from one of three sources, tried in order: an online player, the argument itself when it is an
 * address, or a stored row found by name. Two resolved types end the command with an error message
 * instead of a reply; any other type is placed into the reply. Database sessions are closed on
 * each path, and ignorable SQL errors are swallowed.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class IpLookupCommand extends AbstractCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         if (!this.getConfigManager().getConfig().isCommandEnabled()) {
            BaseTask.messageSender.throwWrapped(Messages.commandDisabled);
            throw new UncheckedException();
         }
         String name = CommandUtils.resolveProvidedName(this, ArraysKt.firstOrNull(args));
         PlayerData target = CommandUtils.findPlayer(this, name);
         String ip = null;
         CharSequence template = Messages.lookupTemplate;
         // An online player supplies the name and IP directly; the session only formats the
         // template, so an ignorable SQL error leaves the template unformatted but the lookup
         // still goes on.
         if (target != null) {
            name = target.getName();
            ip = target.getIp();
            BanDatabase database = this.getBanDatabase();
            try {
               // Keeps the SQLException handler reachable for the compiler.
               if (false) {
                  throw (SQLException) null;
               }
               Database db = database.openSession(false);
               Throwable error = null;
               try {
                  template = db.formatMessage(template, target);
               } catch (Throwable e) {
                  error = e;
                  throw e;
               } finally {
                  CloseableKt.closeFinally(db, error);
               }
            } catch (SQLException e) {
               if (!database.isIgnorableError(e)) {
                  throw e;
               }
            }
         } else if (PlayerUtils.INSTANCE.isAddress(name)) {
            ip = name;
         } else {
            BanDatabase database = this.getBanDatabase();
            try {
               Database db = database.openSession(false);
               Throwable error = null;
               try {
                  HistoryEntry row = db.lookupPlayer(name);
                  if (row == null) {
                     throw new MissingRowException();
                  }
                  String rowName = row.getIp();
                  // A stored IP containing '#' is treated like a missing row, so no reply is built
                  // from it.
                  if (rowName != null && StringsKt.contains(rowName, '#', false)) {
                     throw new MissingRowException();
                  }
                  ip = row.getIp();
                  // The row's name replaces the typed argument, so later placeholder replacements
                  // use the stored name.
                  String id = row.getName();
                  Intrinsics.checkNotNull(id);
                  name = id;
                  template = PunishmentUtilsKt.applyTemplate(db, template, row, false, 2, null);
               } catch (Throwable e) {
                  error = e;
                  throw e;
               } finally {
                  CloseableKt.closeFinally(db, error);
               }
            } catch (SQLException e) {
               if (!database.isIgnorableError(e)) {
                  throw e;
               }
            }
         }

         // Reached with a null IP when the stored row had none, or when an ignorable SQL error was
         // swallowed in the stored-row branch before ip was set.
         if (ip == null) {
            throw new MissingRowException();
         }
         String result = this.getConfigManager().resolveType(ip);
         // String switch on the decoded constants, compiled to their hash codes.
         switch (result.hashCode()) {
            case -1600911462:
               // The equals check guards against hash collisions; a result matching neither
               // constant falls through to the normal reply.
               if (result.equals(strings[1])) {
                  BaseTask.messageSender.throwWrapped(Messages.lookupUnavailable);
                  throw new UncheckedException();
               }
               break;
            case -1492991790:
               if (result.equals(strings[0])) {
                  // The constant at index 2 is the placeholder that is replaced by the player name
                  // in this failure message.
                  BaseTask.messageSender.throwWrapped(Messages.lookupFailed.replace(strings[2], name));
                  throw new UncheckedException();
               }
               break;
            default:
               break;
         }
         // Replaces the placeholder at index 3 with the name and the one at index 4 with the
         // resolved type.
         CommandUtils.reply(this,
               MessageBuilder.replace(MessageBuilder.replace(template,
               strings[3], name),
               strings[4], result));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   public IpLookupCommand(@NotNull PluginHost plugin) {
      super(strings[5], plugin);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2110203121),
            StringDecoder.decode("", 1186001297),
            StringDecoder.decode("", -1773122314),
            StringDecoder.decode("", 959207350),
            StringDecoder.decode("", 1027149902),
            StringDecoder.decode("", 1237385048)};
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
