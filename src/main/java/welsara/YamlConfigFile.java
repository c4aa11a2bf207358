/*
 * Backs AbstractConfig on platform 0 with a Bukkit YamlConfiguration held in config; the getters,
 * set, exists and getKeys pass straight through to it. loadFile makes sure the parent directory
 * and the file exist, then opens the file and hands the stream to loadStream. loadStream replaces
 * config with a fresh YamlConfiguration and parses the UTF-8 text that loadFrom reads. Errors
 * while opening, reading, parsing or saving are stored through setError rather than thrown.
 * Directory or file creation failures in loadFile and parse failures in reset escape unchecked
 * through sneakyThrow. reload and save pass getFile() to loadFile and saveTo.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.Nullable;

@PlatformId(
   value = 0
)
public class YamlConfigFile extends AbstractConfig {
   /**
    * Starts as an empty YamlConfiguration, so getters work before any load.
    */
   private FileConfiguration config = (FileConfiguration)(new YamlConfiguration());
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public @Nullable SettingsSection getSection(String node) {
      ConfigurationSection section = this.config.getConfigurationSection(node);
      // A missing path, or a path holding a plain value, gives null instead of a wrapper.
      return section == null ? null : new ConfigSectionWrapper(this, section);
   }

   @Override
   public AbstractConfig loadStream(InputStream stream) {
      this.setError((Throwable)null);

      try {
         // A fresh object drops every key from an earlier load, even when the parse that follows
         // fails.
         this.config = (FileConfiguration)(new YamlConfiguration());
         Reader reader = (Reader)(new InputStreamReader(stream, Charsets.UTF_8));
         this.loadFrom(reader);
      } catch (Exception e) {
         this.setError(e);
      }

      return (AbstractConfig)this;
   }

   @Override
   public AbstractConfig loadFile(File file) {
      try {
         this.setError((Throwable)null);
         this.setFile(file);
         File parent = file.getParentFile();
         // A false return from mkdirs becomes an IOException that escapes unchecked, unlike the
         // open errors below, which are only stored.
         if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException(strings[0] + parent.getAbsolutePath());
         } else {
            // A missing file is created empty, so a first load yields an empty configuration
            // instead of an error.
            if (!file.exists() && !file.createNewFile()) {
               throw new IOException(strings[1] + file.getAbsolutePath());
            } else {
               InputStream stream;
               try {
                  stream = (InputStream)(new FileInputStream(file));
               } catch (FileNotFoundException e) {
                  this.setError(e);
                  stream = (InputStream)null;
               } catch (Exception e) {
                  this.setError(e);
                  stream = (InputStream)null;
               }

               // A failed open leaves stream null with the error stored, and the previous config
               // is kept because loadStream is skipped.
               if (stream != null) {
                  this.loadStream(stream);
               }

               return (AbstractConfig)this;
            }
         }
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public AbstractConfig reload() {
      return this.loadFile(this.getFile());
   }

   @Override
   public AbstractConfig save() {
      return this.saveTo(this.getFile());
   }

   @Override
   public AbstractConfig saveTo(File file) {
      this.setError((Throwable)null);

      try {
         // Any exception from serializing or writing is stored, not propagated, and the method
         // still returns this.
         this.writeWithHeader(file, this.config.saveToString());
      } catch (Exception e) {
         this.setError(e);
      }

      return (AbstractConfig)this;
   }

   @Override
   public AbstractConfig set(String path, Object value) {
      this.config.set(path, value);
      return (AbstractConfig)this;
   }

   @Override
   public Object get(String key) {
      return this.config.get(key);
   }

   @Override
   public Object getOrDefault(String key, Object fallback) {
      return this.config.get(key, fallback);
   }

   @Override
   public boolean getBoolean(String key) {
      return this.config.getBoolean(key);
   }

   @Override
   public boolean getBoolean(String key, boolean fallback) {
      return this.config.getBoolean(key, fallback);
   }

   @Override
   public double getDouble(String key) {
      return this.config.getDouble(key);
   }

   @Override
   public int getInt(String key, int fallback) {
      return this.config.getInt(key, fallback);
   }

   @Override
   public long getLong(String key, long fallback) {
      return this.config.getLong(key, fallback);
   }

   @Override
   public String getString(String key) {
      return this.config.getString(key);
   }

   @Override
   public String getString(String key, String fallback) {
      return this.config.getString(key, fallback);
   }

   @Override
   public List getStringList(String key) {
      return this.config.getStringList(key);
   }

   @Override
   public boolean exists(String key) {
      return this.config.isSet(key);
   }

   @Override
   public Collection getKeys(boolean recurse) {
      return this.config.getKeys(recurse);
   }

   @Override
   public AbstractConfig reset() {
      try {
         // Parses strings[2] into the existing config object rather than a new one; setError(null)
         // is reached only when that parse succeeds.
         this.config.loadFromString(strings[2]);
      } catch (InvalidConfigurationException e) {
         throw sneakyThrow(e);
      }
      this.setError((Throwable)null);
      return (AbstractConfig)this;
   }

   private final void loadFrom(Reader reader) {
      try {
         StringBuilder sb = new StringBuilder();
         // A reader that is already buffered is used as is. Closing it also closes the underlying
         // InputStreamReader and the stream given to loadStream.
         try (BufferedReader buffered = reader instanceof BufferedReader ? (BufferedReader)reader
               : new BufferedReader(reader)) {
            String line;
            while((line = buffered.readLine()) != null) {
               // readLine strips line endings, so each line gets '\n' back; CRLF input therefore
               // reaches the parser as LF.
               sb.append(line);
               sb.append('\n');
            }
         }

         this.config.loadFromString(sb.toString());
      } catch (IOException | InvalidConfigurationException e) {
         throw sneakyThrow(e);
      }
   }

   public YamlConfigFile(PluginHost plugin) {
      super(plugin);
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("",
            2057574594),
            StringCipher.decode("",
            1779627059), StringCipher.decode("", 812032425)};
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception is thrown unchanged. The
      // RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
