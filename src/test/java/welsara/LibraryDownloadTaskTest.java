package welsara;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

// Loading the settings at start runs LibraryDownloadTask on the host's async runner. The keys of its two settings
// and the jar's name are hidden strings, empty at run time, so no setting can point it at a server: the jar is the
// data folder itself, which exists, and the task ends by handing the plug-in its translator.
class LibraryDownloadTaskTest {
    @Test
    void setsTheTranslatorAtStart() throws InterruptedException {
        ConfigManager manager = (ConfigManager) StandIn.plugin().getPluginByClass(ConfigManager.class);
        long end = System.currentTimeMillis() + 10000L;
        while (manager.getTranslator() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10L);
        }
        assertNotNull(manager.getTranslator());
    }
}
