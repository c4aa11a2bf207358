package welsara;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.jetbrains.annotations.Nullable;

@PlatformId(value = 1)
public class BungeeConfigFile extends AbstractConfig {
    private static final ConfigurationProvider YAML = ConfigurationProvider.getProvider(YamlConfiguration.class);
    private Configuration config;

    public BungeeConfigFile(PluginHost plugin) {
        this(plugin, new Configuration());
    }

    private BungeeConfigFile(PluginHost plugin, Configuration config) {
        super(plugin);
        this.config = config;
    }

    @Override
    public @Nullable SettingsSection getSection(String node) {
        Object section = this.config.get(node);
        return section instanceof Configuration ? new BungeeConfigFile(this.plugin, (Configuration) section) : null;
    }

    @Override
    public AbstractConfig loadStream(InputStream stream) {
        this.setError(null);
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            this.config = YAML.load(reader);
        } catch (Exception e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public AbstractConfig saveTo(File file) {
        this.setError(null);
        try {
            StringWriter writer = new StringWriter();
            YAML.save(this.config, writer);
            this.writeWithHeader(file, writer.toString());
        } catch (Exception e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public AbstractConfig reset() {
        this.config = new Configuration();
        this.setError(null);
        return this;
    }

    @Override
    public AbstractConfig set(String key, Object value) {
        this.config.set(key, value);
        return this;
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
    public List getStringList(String key) {
        return this.config.getStringList(key);
    }

    @Override
    public boolean exists(String key) {
        return this.config.contains(key);
    }

    @Override
    public Collection getKeys(boolean deep) {
        return deep ? keysOf(this.config, "") : this.config.getKeys();
    }

    private static List keysOf(Configuration section, String prefix) {
        List keys = new ArrayList();
        for (String key : section.getKeys()) {
            keys.add(prefix + key);
            Object value = section.get(key);
            if (value instanceof Configuration) {
                keys.addAll(keysOf((Configuration) value, prefix + key + '.'));
            }
        }
        return keys;
    }
}
