package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class UnbanCommand extends AbstractCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
      try {
         if (!this.getLogger().getConfig().isCommandEnabled()) {
            BaseTask.messageSender.send((CharSequence) Messages.commandDisabled);
            throw new UncheckedException();
         }
         String name = CommandUtils.resolveProvidedName(this, (String) ArrayUtils.firstOrNull(args));
         PlayerData target = CommandUtils.findPlayer(this, name);
         String ip = null;
         CharSequence template = (CharSequence) Messages.lookupTemplate;
         if (target != null) {
            name = target.getServer();
            ip = target.getIp();
            BanDatabase database = this.getDatabase();
            try {
               // Keeps the SQLException handler reachable for the compiler.
               if (false) {
                  throw (SQLException) null;
               }
               Database2 db = database.openSession(false);
               Closeable closeable = (Closeable) db;
               Throwable error = null;
               try {
                  template = db.formatOutput(template, target);
               } catch (Throwable e) {
                  error = e;
                  throw e;
               } finally {
                  Closer.close(closeable, error);
               }
            } catch (SQLException e) {
               if (!database.isIgnorableError((Throwable) e)) {
                  throw (Throwable) e;
               }
            }
         } else if (PlayerUtils.addressValidator.isIpAddress(name)) {
            ip = name;
         } else {
            BanDatabase database = this.getDatabase();
            try {
               Database2 db = database.openSession(false);
               Closeable closeable = (Closeable) db;
               Throwable error = null;
               try {
                  Row row = db.findRow(name);
                  if (row == null) {
                     throw (Throwable) new TargetNotFoundException();
                  }
                  String rowName = row.getName();
                  if (rowName != null && StringsKt.contains$default((CharSequence) rowName, '#', false, 2, null)) {
                     throw (Throwable) new TargetNotFoundException();
                  }
                  ip = row.getName();
                  String id = row.getId();
                  Intrinsics.checkNotNull((Object) id);
                  name = id;
                  template = CommandUtilsKt.applyTemplate$default(db, template, row, false, 2, null);
               } catch (Throwable e) {
                  error = e;
                  throw e;
               } finally {
                  Closer.close(closeable, error);
               }
            } catch (SQLException e) {
               if (!database.isIgnorableError((Throwable) e)) {
                  throw (Throwable) e;
               }
            }
         }

         if (ip == null) {
            throw (Throwable) new TargetNotFoundException();
         }
         String result = this.getLogger().resolveType(ip);
         // String switch on the decoded constants, compiled to their hash codes.
         switch (result.hashCode()) {
            case -1600911462:
               if (result.equals(strings[1])) {
                  BaseTask.messageSender.send(Messages.lookupUnavailable);
                  throw new UncheckedException();
               }
               break;
            case -1492991790:
               if (result.equals(strings[0])) {
                  BaseTask.messageSender.send(Messages.lookupFailed.format(strings[2], name));
                  throw new UncheckedException();
               }
               break;
            default:
               break;
         }
         CommandUtils.logMessage(this,
               (CharSequence) Hasher.replace((CharSequence) Hasher.replace(template,
               new CharSequence[]{strings[3], name}),
               new CharSequence[]{strings[4], result}));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   public UnbanCommand(@NotNull PluginHost plugin) {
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
