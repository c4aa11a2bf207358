package welsara;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

final class ModuleLoader {
    private final PluginHost plugin;
    private List<String> classNames;

    public ModuleLoader(PluginHost plugin) {
        this.plugin = plugin;
    }

    public final List newInstances(Class base, Class[] ctorTypes, Object[] args) {
        List instances = new ArrayList();
        for (String name : this.getClassNames()) {
            Class type;
            try {
                type = Class.forName(name, false, ModuleLoader.class.getClassLoader());
                if (type == base || !base.isAssignableFrom(type) || type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                PlatformId platform = (PlatformId) type.getAnnotation(PlatformId.class);
                if (platform != null && platform.value() != this.plugin.getPlatform()) {
                    continue;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // classes of another platform's API cannot be loaded here
                continue;
            }
            Constructor constructor;
            try {
                constructor = type.getDeclaredConstructor(ctorTypes);
            } catch (NoSuchMethodException | LinkageError e) {
                continue;
            }
            // one class that cannot be created is reported and left out, the others still load
            try {
                instances.add(constructor.newInstance(args));
            } catch (InvocationTargetException e) {
                this.plugin.getLogger().log(Level.SEVERE, name, e.getCause());
            } catch (ReflectiveOperationException | LinkageError e) {
                this.plugin.getLogger().log(Level.SEVERE, name, e);
            }
        }
        return instances;
    }

    private synchronized List<String> getClassNames() {
        if (this.classNames == null) {
            List<String> names = new ArrayList<>();
            File source = new File(getJarPath(ModuleLoader.class));
            String prefix = ModuleLoader.class.getPackage().getName().replace('.', '/') + '/';
            if (source.isDirectory()) {
                String[] files = new File(source, prefix).list();
                if (files != null) {
                    for (String file : files) {
                        if (file.endsWith(".class")) {
                            names.add(toClassName(prefix + file));
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(prefix) && entry.endsWith(".class") && entry.indexOf('/', prefix.length()) < 0) {
                            names.add(toClassName(entry));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(source.getPath(), e);
                }
            }
            Collections.sort(names);
            this.classNames = names;
        }
        return this.classNames;
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    public static String getJarPath(Class type) {
        try {
            return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
