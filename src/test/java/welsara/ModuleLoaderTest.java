package welsara;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModuleLoaderTest {
    @Test
    void createsOnlyTheComponentsOfTheHostPlatform() {
        PluginHost host = (PluginHost) Proxy.newProxyInstance(PluginHost.class.getClassLoader(), new Class[]{PluginHost.class},
                (proxy, method, args) -> method.getName().equals("getStatus") ? (byte) 1 : null);
        List components = new ModuleLoader(host).newInstances(PluginComponent.class, new Class[]{PluginHost.class}, new Object[]{host});
        assertFalse(components.isEmpty());
        for (Object component : components) {
            LoadOrder platform = component.getClass().getAnnotation(LoadOrder.class);
            assertTrue(platform == null || platform.value() == 1, component.getClass().getName());
        }
    }
}
