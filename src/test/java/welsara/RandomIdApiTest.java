package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;
import welsara.api.RandomID;

// Another plug-in calls the API's RandomID and gets the ids that the started plug-in's commands show.
class RandomIdApiTest {
    @Test
    void convertsIdsWithTheServersCodec() {
        ConfigManager manager = (ConfigManager) StandIn.plugin().getPluginByClass(ConfigManager.class);
        RandomID randomId = RandomID.get();
        assertInstanceOf(ServiceRandomId.class, randomId);
        assertEquals(((IdCodec) manager.getIdCodec().getValue()).encode(42L), randomId.convert(42L));
        assertEquals(42L, randomId.reveal(randomId.convert(42L)));
        assertEquals(-1L, randomId.reveal(null));
    }
}
