package welsara;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Velocity has no config API of its own: the YAML file is read with the SnakeYAML the proxy ships
@PlatformId(value = 2)
public class VelocityConfigFile extends AbstractConfig {
    private Map config;

    public VelocityConfigFile(PluginHost plugin) {
        this(plugin, new LinkedHashMap());
    }

    private VelocityConfigFile(PluginHost plugin, Map config) {
        super(plugin);
        this.config = config;
    }

    @Override
    public @Nullable SettingsSection getSection(String node) {
        Object section = this.get(node);
        return section instanceof Map ? new VelocityConfigFile(this.plugin, (Map) section) : null;
    }

    @Override
    public AbstractConfig loadStream(InputStream stream) {
        this.setError(null);
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            Map loaded = (Map) new Yaml().load(reader);
            this.config = loaded != null ? loaded : new LinkedHashMap();
        } catch (Exception e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public AbstractConfig saveTo(File file) {
        this.setError(null);
        try {
            DumperOptions options = new DumperOptions();
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            this.writeWithHeader(file, new Yaml(options).dump(this.config));
        } catch (Exception e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public AbstractConfig reset() {
        this.config = new LinkedHashMap();
        this.setError(null);
        return this;
    }

    // a null value removes the key
    @Override
    public AbstractConfig set(String key, Object value) {
        Map section = this.sectionOf(key, true);
        String name = key.substring(key.lastIndexOf('.') + 1);
        if (value == null) {
            section.remove(name);
        } else {
            section.put(name, value);
        }
        return this;
    }

    @Override
    public Object get(String key) {
        Map section = this.sectionOf(key, false);
        return section != null ? section.get(key.substring(key.lastIndexOf('.') + 1)) : null;
    }

    // a dotted key walks down the nested sections to the one that holds its last part; a missing
    // section is made when create is set, else there is none
    private Map sectionOf(String key, boolean create) {
        Map section = this.config;
        int start = 0;
        int dot;
        while ((dot = key.indexOf('.', start)) >= 0) {
            Object child = section.get(key.substring(start, dot));
            if (!(child instanceof Map)) {
                if (!create) {
                    return null;
                }
                child = new LinkedHashMap();
                section.put(key.substring(start, dot), child);
            }
            section = (Map) child;
            start = dot + 1;
        }
        return section;
    }

    @Override
    public Object getOrDefault(String key, Object fallback) {
        Object value = this.get(key);
        return value != null ? value : fallback;
    }

    @Override
    public boolean getBoolean(String key) {
        return this.getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean fallback) {
        Object value = this.get(key);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    @Override
    public double getDouble(String key) {
        Object value = this.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    @Override
    public int getInt(String key, int fallback) {
        Object value = this.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    @Override
    public long getLong(String key, long fallback) {
        Object value = this.get(key);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    @Override
    public List getStringList(String key) {
        List list = new ArrayList();
        Object value = this.get(key);
        if (value instanceof List) {
            for (Object item : (List) value) {
                if (item != null && !(item instanceof Map)) {
                    list.add(item.toString());
                }
            }
        }
        return list;
    }

    @Override
    public boolean exists(String key) {
        return this.get(key) != null;
    }

    @Override
    public Collection getKeys(boolean deep) {
        return deep ? keysOf(this.config, "") : new ArrayList(this.config.keySet());
    }

    private static List keysOf(Map section, String prefix) {
        List keys = new ArrayList();
        for (Object entry : section.entrySet()) {
            String key = prefix + ((Map.Entry) entry).getKey();
            keys.add(key);
            Object value = ((Map.Entry) entry).getValue();
            if (value instanceof Map) {
                keys.addAll(keysOf((Map) value, key + '.'));
            }
        }
        return keys;
    }
}
