// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<?, ?> map;
        try {
            map = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "Invalid plugin.yml");
        }
        if (map == null) {
            throw new InvalidDescriptionException("Invalid plugin.yml");
        }
        this.name = required(map, "name");
        this.main = required(map, "main");
        this.version = required(map, "version");
        this.depend = stringList(map.get("depend"));
        this.softDepend = stringList(map.get("softdepend"));
        this.commands = commandMap(map.get("commands"));
    }

    private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
        Object value = map.get(key);
        if (value == null) {
            throw new InvalidDescriptionException(key + " is not defined");
        }
        return value.toString();
    }

    private static List<String> stringList(Object value) {
        if (value == null) {
            return Collections.emptyList();
        }
        List<String> result = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                result.add(element.toString());
            }
        } else {
            result.add(value.toString());
        }
        return Collections.unmodifiableList(result);
    }

    private static Map<String, Map<String, Object>> commandMap(Object value) {
        if (!(value instanceof Map)) {
            return Collections.emptyMap();
        }
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> command : ((Map<?, ?>) value).entrySet()) {
            Map<String, Object> properties = new LinkedHashMap<>();
            if (command.getValue() instanceof Map) {
                for (Map.Entry<?, ?> property : ((Map<?, ?>) command.getValue()).entrySet()) {
                    properties.put(property.getKey().toString(), property.getValue());
                }
            }
            result.put(command.getKey().toString(), Collections.unmodifiableMap(properties));
        }
        return Collections.unmodifiableMap(result);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }
}
