package welsara;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModuleLoaderTest {
    @Test
    void startedPluginMadeOnlyTheComponentsOfItsHostPlatform() {
        for (PluginComponent component : StandIn.plugin().getPlugins()) {
            PlatformId platform = component.getClass().getAnnotation(PlatformId.class);
            assertTrue(platform == null || platform.value() == 0, component.getClass().getName());
        }
        assertTrue(StandIn.plugin().getPluginByClass(BukkitCommandRegistry.class) != null);
        assertNull(StandIn.plugin().getPluginByClass(BungeeCommandRegistry.class));
    }
}
