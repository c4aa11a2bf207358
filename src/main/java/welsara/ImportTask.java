/*
 * Runs one import from the configured source type into the plugin's database. run() normalizes the
 * type and opens a database session. Unless the type needs no JDBC link, it builds a file or host
 * URL, loads a driver and connects. It then gives the type, connection and session to the first
 * loaded AbstractImporter that accepts them, and creates missing tables afterwards if that
 * importer reports being logged. The connection, the session and the command's properties map are
 * released on every exit path, and any Throwable is reported to the sender and to the database's
 * error handler.
 */
package welsara;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

class ImportTask implements Runnable {
   protected final Config config;
   protected final BanDatabase database;
   protected final PlayerData sender;
   protected final PluginHost plugin;
   protected final ConfigManager configManager;
   /**
    * Supplies logging, table creation and the properties map that is cleared when run() ends.
    */
   protected final WelsaRaCommand command;
   private static String[] strings;

   /**
    * Only stores the collaborators; no session or connection is opened until run().
    */
   ImportTask(WelsaRaCommand command, Config config, BanDatabase database, PlayerData sender, PluginHost plugin, ConfigManager configManager) {
      this.command = command;
      this.config = config;
      this.database = database;
      this.sender = sender;
      this.plugin = plugin;
      this.configManager = configManager;
   }

   @Override
   public void run() {
      try {
         String type = this.config.getDatabaseType().toLowerCase(Locale.ENGLISH);
         if (type.contains(strings[0])) {
            // The normalized type is what importers match against and what the NO_PUNISHMENT
            // message reports.
            type = type.replace(strings[1], strings[2]);
         }

         // These sources are imported without opening a JDBC connection
         boolean withoutConnection = type.equals(strings[3]) || type.contains(strings[4]) || type.contains(strings[5]);
         // The session is closed in the outer finally, after the connection, because the inner
         // finally runs first.
         Database session = this.database.getSession();

         try {
            // If the session is already closed, the import stops with ALREADY_RUNNING. This return
            // still passes through both finally blocks and the clearing of the command properties.
            if (session.isClosed()) {
               BaseTask.sendMessage(this.sender, Messages.ALREADY_RUNNING);
               return;
            }

            Connection connection = null;
            try {
               if (!withoutConnection) {
                  Properties properties = new Properties();
                  String username = null;
                  String password = null;
                  String driverName = strings[6];
                  String url;
                  // File storage builds the URL from a local path; otherwise the host and database
                  // name are used, together with credentials.
                  if (this.config.usesFileStorage()) {
                     String path = this.config.getDatabaseFile();
                     boolean inDataFolder = type.equals(strings[7]);
                     // This type reads a file in the plugin data folder and is the only file type
                     // that sends the configured username and password.
                     if (inDataFolder) {
                        driverName = strings[8];
                        path = (new File(this.plugin.getDataFolder(), strings[9])).getAbsolutePath();
                        username = this.config.getUsername();
                        password = this.config.getPassword();
                     } else if (type.equals(strings[10]) || type.equals(strings[11])) {
                        this.plugin.getLogger().info(strings[12]);
                        driverName = strings[13];
                        path = (new File(strings[14], strings[15])).getAbsolutePath();
                     }

                     File file = new File(path);
                     File alternativeFile = new File(path + strings[16]);
                     // The existence check is skipped for the data-folder case. Otherwise the path
                     // or the path plus the strings[16] suffix must exist, or the
                     // FileNotFoundException reaches the outer catch and the sender gets ERROR.
                     if (!inDataFolder && !file.exists() && !alternativeFile.exists()) {
                        throw new FileNotFoundException(path);
                     }

                     BaseTask.sendMessage(this.sender, Messages.CONNECTING.replace(strings[17], path));
                     // The URL is the prefix, driver name, separator and absolute path, in that
                     // order; it uses the unsuffixed file even when only the suffixed one exists.
                     url = strings[18] + driverName + strings[19] + file.getAbsolutePath();
                  } else {
                     driverName = strings[20];
                     username = this.config.getUsername();
                     password = this.config.getPassword();
                     // Host and database name are joined with one slash, so host h:3306 and
                     // database d give the prefix followed by h:3306/d.
                     url = strings[21] + this.config.getHost() + '/' + this.config.getDatabaseName();
                     BaseTask.sendMessage(this.sender, Messages.CONNECTING.replace(strings[22], url));
                  }

                  // requireNonNull turns a driver that cannot be found into a
                  // NullPointerException, which the outer catch reports. A null from loadDriver
                  // instead ends the run with no message to the sender.
                  Driver driver = this.database.loadDriver(Objects.requireNonNull(this.database.findDriver(this.configManager, driverName)), true);
                  if (driver == null) {
                     return;
                  }

                  String extraOption = strings[23];
                  properties.put(strings[24], strings[25]);
                  properties.put(strings[26], strings[27]);
                  properties.put(strings[28], strings[29]);
                  properties.put(strings[30], strings[31]);
                  properties.put(strings[32], strings[33]);
                  properties.put(strings[34], strings[35]);
                  properties.put(strings[36], strings[37]);
                  properties.put(strings[38], strings[39]);
                  properties.put(strings[40], strings[41]);
                  // A missing or empty username or password is left out of the properties rather
                  // than sent as an empty value.
                  if (username != null && !username.isEmpty()) {
                     properties.put(strings[42], username);
                  }

                  if (password != null && !password.isEmpty()) {
                     properties.put(strings[43], password);
                  }

                  connection = driver.connect(url, properties);
               } else {
                  BaseTask.sendMessage(this.sender, Messages.CONNECTING.replace(strings[44], strings[45]));
               }

               boolean cacheEnabled = this.config.isCacheEnabled();
               // Every AbstractImporter the module loader finds is constructed with the plugin as
               // its only argument and is tried in the order the loader returns.
               List importers = this.plugin.getModuleLoader().newInstances(AbstractImporter.class, new Class[]{PluginHost.class}, new Object[]{this.plugin});
               boolean imported = false;
               for (AbstractImporter importer : (List<AbstractImporter>)importers) {
                  // An importer is skipped when it rejects this type, or when it needs a JDBC
                  // connection and none was opened because the type is connectionless.
                  if (!importer.matchesSource(type) || importer.needsConnection() && connection == null) {
                     continue;
                  }

                  this.command.logInfo(importer.getSourceName());
                  String serverName = this.configManager.getConfig().getServerName();
                  // setTablePrefix is called only when the server name differs from the
                  // strings[46] value.
                  if (!serverName.equals(strings[46])) {
                     importer.setTablePrefix(serverName);
                  }

                  importer.importData(type, connection, session, cacheEnabled);
                  imported = true;
                  importer.sendStatus(this.sender);
                  // Only the first accepting importer runs. If it reports not logged, the run ends
                  // here and missing tables are not created.
                  if (!importer.isLogged()) {
                     return;
                  }
                  break;
               }

               // If no importer accepted the type, nothing was imported, and the sender is told
               // which type went unmatched.
               if (!imported) {
                  BaseTask.sendMessage(this.sender, Messages.NO_PUNISHMENT.replace(strings[47], type));
                  return;
               }

               // Reached only after an import by an importer that reports being logged.
               WelsaRaCommand.createMissingTables(this.database, this.sender, true);
            } finally {
               if (connection != null) {
                  connection.close();
               }

            }
         } finally {
            if (session != null) {
               session.close();
            }
         }
      } catch (Throwable error) {
         // Catching Throwable also covers Errors such as ConfigError, so the sender always gets a
         // reply and the failure goes to handleError.
         BaseTask.sendMessage(this.sender, Messages.ERROR);
         this.database.handleError(error);
      } finally {
         // Runs on every exit, including early returns and failures, so entries in the command's
         // properties never carry over to its next use.
         this.command.properties.clear();
      }

   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -1329819185),
         StringDecoder.decode("", -293045689),
         StringDecoder.decode("", -355824742),
         StringDecoder.decode("", -1003121147),
         StringDecoder.decode("", 2050211132),
         StringDecoder.decode("", -1599947344),
         StringDecoder.decode("", -687691674),
         StringDecoder.decode("", 2061689300),
         StringDecoder.decode("", -548480436),
         StringDecoder.decode("", 884830496),
         StringDecoder.decode("", -1692189472),
         StringDecoder.decode("", 2044675998),
         StringDecoder.decode("", 105660447),
         StringDecoder.decode("", -890266983),
         StringDecoder.decode("", -138195705),
         StringDecoder.decode("", 63108814),
         StringDecoder.decode("", 1696657438),
         StringDecoder.decode("", 1635330861),
         StringDecoder.decode("", -460412473),
         StringDecoder.decode("", 832216397),
         StringDecoder.decode("", -322853166),
         StringDecoder.decode("", -430413596),
         StringDecoder.decode("", 1515293557),
         StringDecoder.decode("", -1175904934),
         StringDecoder.decode("", 58927266),
         StringDecoder.decode("", 1725877725),
         StringDecoder.decode("", 289286361),
         StringDecoder.decode("", 1414978709),
         StringDecoder.decode("", 583523313),
         StringDecoder.decode("", -1033175458),
         StringDecoder.decode("", -651194702),
         StringDecoder.decode("", -750213081),
         StringDecoder.decode("", 2045444149),
         StringDecoder.decode("", -1783554797),
         StringDecoder.decode("", 2134210737),
         StringDecoder.decode("", -417630590),
         StringDecoder.decode("", -892841826),
         StringDecoder.decode("", -1050619687),
         StringDecoder.decode("", -1392276792),
         StringDecoder.decode("", -1298198293),
         StringDecoder.decode("", -2067144947),
         StringDecoder.decode("", -21278941),
         StringDecoder.decode("", 2041334409),
         StringDecoder.decode("", -39273736),
         StringDecoder.decode("", -378444759),
         StringDecoder.decode("", 219337957),
         StringDecoder.decode("", 485431676),
         StringDecoder.decode("", 865344488)
      };
   }

   static {
      initStrings();
   }
}
