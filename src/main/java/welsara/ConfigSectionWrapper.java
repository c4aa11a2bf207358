/*
 * Adapts a Bukkit ConfigurationSection to the plugin's SettingsSection interface. Each read is
 * delegated straight to the wrapped section, and the owning YamlConfigFile is kept so that writes
 * and child lookups stay tied to one file. Child sections are wrapped again with the same root, so
 * navigation at any depth returns objects of this class.
 */
package welsara;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

class ConfigSectionWrapper implements SettingsSection {
      private final YamlConfigFile root;
      private final ConfigurationSection section;

      @Override
      public SettingsSection getSection(String path) {
            // Bukkit returns null when the path is missing or holds a plain value rather than a
            // section, and this method passes that null on.
            ConfigurationSection child = this.section.getConfigurationSection(path);
            if (child == null) {
                  return null;
            } else {
                  return new ConfigSectionWrapper(this.root, child);
            }
      }

      @Override
      public AbstractConfig set(String path, Object value) {
            this.section.set(path, value);
            // Returns the root file rather than this section, so chained calls act on the whole
            // file.
            return this.root;
      }

      @Override
      public Collection getKeys(boolean deep) {
            // A null section yields an empty key list here.
            if (this.section == null) {
                  return Collections.emptyList();
            }
            return this.section.getKeys(deep);
      }

      @Override
      public Object get(String path) {
            return this.section.get(path);
      }

      @Override
      public Object getOrDefault(String path, Object def) {
            // The default applies when nothing is stored at path.
            return this.section.get(path, def);
      }

      @Override
      public boolean getBoolean(String path) {
            return this.section.getBoolean(path);
      }

      @Override
      public boolean getBoolean(String path, boolean def) {
            return this.section.getBoolean(path, def);
      }

      @Override
      public double getDouble(String path) {
            return this.section.getDouble(path);
      }

      @Override
      public int getInt(String path, int def) {
            return this.section.getInt(path, def);
      }

      @Override
      public long getLong(String path, long def) {
            return this.section.getLong(path, def);
      }

      @Override
      public String getString(String path) {
            return this.section.getString(path);
      }

      @Override
      public String getString(String path, String def) {
            return this.section.getString(path, def);
      }

      @Override
      public List getStringList(String path) {
            return this.section.getStringList(path);
      }

      @Override
      public boolean exists(String path) {
            return this.section.isSet(path);
      }

      public ConfigSectionWrapper(YamlConfigFile root, ConfigurationSection section) {
            this.root = root;
            this.section = section;
      }
}
