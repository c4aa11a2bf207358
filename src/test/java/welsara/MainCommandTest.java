package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The main command as the started plug-in's registry holds it, run by the console: its first argument picks the
// sub-command, whose task hands its job to the database. No database opens, so the database hands out a session
// without SQL (closed, writes dropped, SQL refused) and each job ends where that session stops it.
class MainCommandTest {
    private final BanDatabase database = (BanDatabase) StandIn.plugin().getPluginByClass(BanDatabase.class);

    // what the server prints while the console runs the main command as the registry runs it
    private static String main(String... args) {
        return StandIn.run(new CommandRunner(StandIn.plugin().getConsole(), args, StandIn.module(WelsaRaCommand.class), ""));
    }

    // the database jobs run by the plug-in's workers since it started
    private long jobs() {
        return StandIn.plugin().getExecutor().getCompletedTaskCount();
    }

    // waits for what a sub-command prints from the host's async runner
    private static String awaitOutput(int from, String expected) throws InterruptedException {
        for (int i = 0; i < 1000 && !StandIn.output().substring(from).contains(expected); i++) {
            Thread.sleep(10L);
        }
        return StandIn.output().substring(from);
    }

    @Test
    void statusPageAnswersWhereNoSubCommandMatchesAndEndsWithoutALicence() {
        assertTrue(main("status").contains("at welsara.StatusReporter.run"));
    }

    @Test
    void subCommandsHandTheirJobsToTheSessionTheDatabaseHandsOut() throws InterruptedException {
        // the words of a notice are joined (with the hidden separator) and sent, also to the console
        assertEquals("[to CONSOLE] messagehellostaff\n", main("message", "hello", "staff"));

        // a history record is saved and confirmed, unless storage is read-only
        assertEquals("[to CONSOLE] \u00a77\n", main("record", "Steve", "uuid", "10.0.0.3"));
        this.database.setReadOnly(true);
        try {
            assertEquals("", main("record", "Steve", "uuid", "10.0.0.3"));
        } finally {
            this.database.setReadOnly(false);
        }

        // the reset pauses storage before its (hidden) statement on the sync table
        try {
            main("reset");
            assertTrue(this.database.isPaused());
        } finally {
            this.database.setPaused(false);
        }

        // these end on the session's closed check: one database job each, nothing sent
        for (String name : new String[]{"setup", "generate", "delete", "broadcast"}) {
            long before = this.jobs();
            assertEquals("", main(name, "Steve"), name);
            assertEquals(before + 1, this.jobs(), name);
        }

        // the self-test runs on the async runner and stops where the session refuses its first query
        int from = StandIn.output().length();
        main("check");
        String checked = awaitOutput(from, "UnsupportedOperationException");
        assertTrue(checked.contains("UnsupportedOperationException") && checked.contains("at welsara.StartupCheckTask.run"), checked);
    }

    @Test
    void reloadReachesTheEnabledComponents() {
        ConfigManager manager = (ConfigManager) StandIn.plugin().getPluginByClass(ConfigManager.class);
        Config before = manager.getConfig();
        main("reload");
        assertNotSame(before, manager.getConfig());
    }
}
