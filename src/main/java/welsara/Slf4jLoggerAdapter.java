/*
 * Presents an slf4j logger as a java.util.logging Logger, so code that expects the JDK type can
 * write to slf4j. Only plain-string calls are forwarded: info goes to info, warning and warn go to
 * warn, severe goes to error, and fine and finer go to trace. log(Level, String) picks one of
 * these by level name. finest is silently dropped, and every other overridden member except
 * getName throws UnsupportedOperationException, so callers must stick to the forwarded methods.
 */
package welsara;

import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(
   value = 2
)
public class Slf4jLoggerAdapter extends Logger {
   /**
    * Receives every forwarded call; getName also reads from it rather than from the name given to
    * super.
    */
   private final org.slf4j.Logger logger;
   /**
    * Two JDK level names compared in log(Level, String): index 0 selects warn and index 1 selects
    * severe.
    */
   private static String[] levelNames;

   /**
    * Protected, so only subclasses or this package can create instances; the name given to super
    * is not what getName reports.
    */
   protected Slf4jLoggerAdapter(org.slf4j.Logger logger, String name) {
      super(name, (String)null);
      this.logger = logger;
   }

   public void addHandler(Handler handler) {
      // Handlers cannot be attached, so output reaches slf4j only through the forwarding methods.
      throw new UnsupportedOperationException();
   }

   public void config(String msg) {
      // config has no slf4j mapping here and throws instead of logging, so callers must not use
      // it.
      throw new UnsupportedOperationException();
   }

   public void entering(String sourceClass, String sourceMethod) {
      throw new UnsupportedOperationException();
   }

   public void entering(String sourceClass, String sourceMethod, Object param0) {
      throw new UnsupportedOperationException();
   }

   public void entering(String sourceClass, String sourceMethod, Object[] params) {
      throw new UnsupportedOperationException();
   }

   public void exiting(String sourceClass, String sourceMethod) {
      throw new UnsupportedOperationException();
   }

   public void exiting(String sourceClass, String sourceMethod, Object result) {
      throw new UnsupportedOperationException();
   }

   public void fine(String msg) {
      // fine and finer both map to trace, so slf4j cannot tell them apart.
      this.logger.trace(msg);
   }

   public void fine(Supplier msgSupplier) {
      // Supplier overloads throw without evaluating the supplier, even for levels whose String
      // overload forwards.
      throw new UnsupportedOperationException();
   }

   public void finer(String msg) {
      this.logger.trace(msg);
   }

   public void finer(Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   /**
    * Output at this level is discarded; unlike most unsupported members, this does not throw.
    */
   public void finest(String msg) {
   }

   /**
    * The supplier is never invoked, so no side effects inside it take place.
    */
   public void finest(Supplier msgSupplier) {
   }

   public Filter getFilter() {
      throw new UnsupportedOperationException();
   }

   public void setFilter(Filter newFilter) {
      throw new UnsupportedOperationException();
   }

   public Handler[] getHandlers() {
      throw new UnsupportedOperationException();
   }

   public Level getLevel() {
      throw new UnsupportedOperationException();
   }

   public void setLevel(Level newLevel) {
      throw new UnsupportedOperationException();
   }

   @NotNull
   public String getName() {
      // Reports the slf4j logger's name, which may differ from the name passed to the constructor.
      return this.logger.getName();
   }

   public Logger getParent() {
      throw new UnsupportedOperationException();
   }

   public void setParent(Logger parent) {
      throw new UnsupportedOperationException();
   }

   public ResourceBundle getResourceBundle() {
      throw new UnsupportedOperationException();
   }

   public void setResourceBundle(ResourceBundle bundle) {
      throw new UnsupportedOperationException();
   }

   public String getResourceBundleName() {
      throw new UnsupportedOperationException();
   }

   public boolean getUseParentHandlers() {
      throw new UnsupportedOperationException();
   }

   public void setUseParentHandlers(boolean value) {
      throw new UnsupportedOperationException();
   }

   public void info(String msg) {
      this.logger.info(msg);
   }

   public void info(Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   public boolean isLoggable(Level level) {
      // isLoggable throws, so callers cannot check a level in advance and must call the forwarding
      // methods directly.
      throw new UnsupportedOperationException();
   }

   public void log(LogRecord record) {
      // LogRecord input is refused; only plain strings reach slf4j.
      throw new UnsupportedOperationException();
   }

   // Routes the message by level name to the matching slf4j call, falling back to info.
   public void log(Level level, String msg) {
      // The choice depends on Level.getName, not intValue, so a custom Level with any other name
      // logs at info however high its value is.
      String name = level.getName();
      int kind = -1;
      // The hash switch only narrows the candidates; equals then checks the exact name before kind
      // is set, so a name with a matching hash but different text still ends at info.
      switch (name.hashCode()) {
         case -1852393868:
            if (name.equals(levelNames[1])) {
               kind = 1;
            }
            break;
         case 1842428796:
            if (name.equals(levelNames[0])) {
               kind = 0;
            }
            break;
         default:
            break;
      }

      // Any name not matched above leaves kind at -1 and logs at info.
      switch (kind) {
         case 0:
            // Goes through this class's own warn and severe, so routing matches the direct calls.
            this.warn(msg);
            break;
         case 1:
            this.severe(msg);
            break;
         default:
            this.info(msg);
            break;
      }
   }

   public void log(Level level, Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   public void log(Level level, String msg, Object param1) {
      throw new UnsupportedOperationException();
   }

   public void log(Level level, String msg, Object[] params) {
      throw new UnsupportedOperationException();
   }

   public void log(Level level, String msg, @Nullable Throwable thrown) {
      // Overloads that carry a Throwable throw too, so exceptions cannot be logged through this
      // adapter.
      throw new UnsupportedOperationException();
   }

   public void log(@NotNull Level level, @Nullable Throwable thrown, @NotNull Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   public void logp(Level level, String sourceClass, String sourceMethod, String msg) {
      throw new UnsupportedOperationException();
   }

   public void logp(Level level, String sourceClass, String sourceMethod, Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param1) {
      throw new UnsupportedOperationException();
   }

   public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params) {
      throw new UnsupportedOperationException();
   }

   public void logp(Level level, String sourceClass, String sourceMethod, String msg, @Nullable Throwable thrown) {
      throw new UnsupportedOperationException();
   }

   public void logp(@NotNull Level level, @Nullable String sourceClass, @Nullable String sourceMethod, @Nullable Throwable thrown, @NotNull Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   public void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String msg, Object[] params) {
      throw new UnsupportedOperationException();
   }

   public void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String msg, @Nullable Throwable thrown) {
      throw new UnsupportedOperationException();
   }

   public void removeHandler(Handler handler) {
      throw new UnsupportedOperationException();
   }

   public void severe(String msg) {
      // Every route to slf4j error level passes through here, including log(Level, String).
      this.logger.error(msg);
   }

   public void severe(Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
      throw new UnsupportedOperationException();
   }

   public void warn(String msg) {
      // warn is an extra method that Logger does not declare; warning does the same thing.
      this.logger.warn(msg);
   }

   public void warning(String msg) {
      this.logger.warn(msg);
   }

   public void warning(Supplier msgSupplier) {
      throw new UnsupportedOperationException();
   }

   private static final void initStrings() {
      // Filled in by the static initializer before any instance exists, because log(Level, String)
      // reads it.
      levelNames = new String[]{Logs.a("", 1232394553), Logs.a("", -1146548533)};
   }

   static {
      initStrings();
   }
}
