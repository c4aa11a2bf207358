package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

// An importer as the import makes it (through the started plug-in's class scanner), reading a source database and
// writing storage's SQL session, both JDBC connection doubles: no database opens, as their URLs are hidden.
class PunishmentImportTest {
    private static <T> T importer(Class<T> type) {
        T importer = null;
        for (Object made : StandIn.plugin().getModuleLoader().newInstances(AbstractImporter.class, new Class[]{PluginHost.class}, new Object[]{StandIn.plugin()})) {
            if (type.isInstance(made)) {
                importer = type.cast(made);
            }
        }
        return importer;
    }

    @Test
    void importedIpBanIsReadFromItsRowAndStoredOnceWithItsFields() throws Exception {
        PunishmentImporter importer = importer(PunishmentImporter.class);
        // the ban pages are empty; the history holds a reason, start, end, staff name and address
        JdbcDouble source = new JdbcDouble().answer().answer(new Object[]{"griefing", 1000L, 2000L, "Mod", "10.0.0.9"}, new Object[]{"spam", 1000L, 2000L, "Mod", "10.0.0.9"});
        JdbcDouble store = new JdbcDouble();
        SqlDatabase session = new SqlDatabase(StandIn.plugin(), store.connection);
        // storage's periodic clean-up (hidden SQL) fails at its first run, which puts off the next one for 20 hours
        assertThrows(IllegalArgumentException.class, () -> session.cleanup(true));
        // the second row, on the same address, finds the first stored
        store.answer().answer(new Object[]{"", "10.0.0.9", "griefing", "x", "Mod", "*", "hub", 1000L, 0L, 0, false, true, true, null, null, null, null});

        importer.importData("", source.connection, session, true);

        // looked up, stored, looked up again (found): an address ban by the staff member, with no player (hidden id)
        assertEquals(3, store.binds.size());
        List<Object> stored = store.binds.get(1);
        assertEquals(List.of("", "10.0.0.9", "griefing"), stored.subList(0, 3));
        assertEquals("Mod", stored.get(4));
        assertEquals(List.of(1000L, 2000L), stored.subList(5, 7));
        assertEquals(true, stored.get(12));
        assertEquals(1L, importer.getCounter().get());
    }

    @Test
    void flaggedRowWithoutAnAddressDoesNotStopTheImport() throws Exception {
        // a flagged ban row: its player's uuid, no staff uuid, no address, then id, start and end; no name, no mutes, no warnings
        JdbcDouble source = new JdbcDouble().answer(new Object[]{1, UuidUtils.toBytes(UUID.randomUUID()), null, null, "7", 1L, 2L});
        importer(DatabaseReader.class).importData("", source.connection, new SqlDatabase(StandIn.plugin(), new JdbcDouble().connection), true);
        // the ban table, the player's name, the mute and warning tables
        assertEquals(4, source.binds.size());
    }
}
