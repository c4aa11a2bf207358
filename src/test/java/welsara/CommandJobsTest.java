package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// Each command class as the started plug-in's registry holds it, run by the console (every permission) or by a player
// (none). No database opens, so a command finds no stored player; message texts are hidden (empty, and an empty
// message is not sent), so a failure is told by its message key, and only the values a message is filled with show.
class CommandJobsTest {
    // the message a command fails with, run as runChecked runs it (which sends that message to the sender)
    private static Object failure(SubCommand command, PlayerData sender, String... args) {
        BaseTask.getSenderHolder().set(sender);
        try {
            command.execute(sender, args);
            return null;
        } catch (CommandException e) {
            return e.getReason();
        } finally {
            BaseTask.getSenderHolder().remove();
        }
    }

    // what the server prints while the sender runs the command as the registry runs it
    private static String run(PlayerData sender, Class<?> type, String... args) {
        return StandIn.run(new CommandRunner(sender, args, (SubCommand) StandIn.module(type), ""));
    }

    @Test
    void lockdownKicksThePlayersInItsScopeUntilItEnds() {
        StandIn.play("@join Lock1 10.0.1.1");
        StandIn.play("@join Lock2 10.0.1.2");
        PlayerData console = StandIn.plugin().getConsole();
        PunishmentManager manager = (PunishmentManager) StandIn.plugin().getPluginByClass(PunishmentManager.class);

        try {
            // the first word is the scope, the rest the lock message; another server's lockdown kicks nobody here
            assertEquals("", run(console, LockdownCommand.class, "lobby", "closed"));
            assertEquals("lobby", manager.getLockdown().getScope());

            String played = run(console, LockdownCommand.class, "*", "&cClosed");
            assertTrue(played.contains("[kick Lock1] \n") && played.contains("[kick Lock2] \n"), played);
            assertEquals("\u00a7cClosed", manager.getLockdown().getReason().toString());
        } finally {
            // the single (hidden) word after the scope ends it, once
            run(console, LockdownCommand.class, "*", "");
        }
        assertNull(manager.getLockdown().getReason());
        assertEquals(Messages.NO_SCHEDULED_TASK, failure(StandIn.module(LockdownCommand.class), console, "*", ""));
        assertEquals(Messages.missingArgument, failure(StandIn.module(LockdownCommand.class), console, "*"));
    }

    @Test
    void duplicateIpScanCountsTheOnlinePlayersItScans() {
        StandIn.play("@join Scan1 10.0.2.1");
        StandIn.play("@join Scan2 10.0.2.1");
        int online = StandIn.plugin().getOnlinePlayers().length;
        // the header is filled with the count of the players scanned: all but the sender
        assertEquals("[to CONSOLE] " + online + "\n", run(StandIn.plugin().getConsole(), DuplicateIpCommand.class));
        assertEquals("[to Scan1] " + (online - 1) + "\n", run(StandIn.player("Scan1"), DuplicateIpCommand.class));
        StandIn.play("@quit Scan1");
        StandIn.play("@quit Scan2");
    }

    @Test
    void historyOfAnotherPlayerNeedsTheWiderPermission() {
        StandIn.play("@join Hist 10.0.3.1");
        HistoryCommand history = StandIn.module(HistoryCommand.class);
        PlayerData console = StandIn.plugin().getConsole();
        assertEquals(Messages.NO_PERMISSION, failure(history, StandIn.player("Hist"), "Bob"));
        assertEquals(Messages.NO_PERMISSION, failure(history, StandIn.player("Hist")));
        // one's own history is for players only
        assertEquals(Messages.NOT_ALLOWED_FOR_SENDER, failure(history, console));
        assertEquals(Messages.NOT_FOUND, failure(history, console, "Bob"));
        StandIn.play("@quit Hist");
    }

    @Test
    void warnDoesNothingWhileTheIntegrityGuardHoldsNoToken() {
        StandIn.play("@join Warned 10.0.4.1");
        // past the guard, the online target would be warned; the guard stops the command first
        assertEquals("", run(StandIn.plugin().getConsole(), WarnCommand.class, "Warned", "spam"));
        StandIn.play("@quit Warned");
    }

    @Test
    void commandsOnAPlayerWithoutStoredDataReportWhatIsMissing() {
        PlayerData console = StandIn.plugin().getConsole();
        for (Class<?> type : new Class<?>[]{PunishmentListCommand.class, RemovePunishmentCommand.class, RemoveMuteCommand.class, RemoveWarningCommand.class, DurationCommand.class}) {
            assertEquals(Messages.NOT_FOUND, failure((SubCommand) StandIn.module(type), console, "Steve", "1", "d"), type.getName());
        }
        assertEquals(Messages.noEntries, failure(StandIn.module(ListCommand.class), console, "Steve"));
        // a search that finds nothing names what was searched
        assertEquals("Ste*", failure(StandIn.module(PlayerSearchCommand.class), console, "Ste*").toString());
        // the address look-up is on by default: a name with no stored row is not found, an address is answered (its
        // template is hidden, so the answer is empty and nothing is sent)
        assertEquals(Messages.NOT_FOUND, failure(StandIn.module(IpLookupCommand.class), console, "Steve"));
        assertNull(failure(StandIn.module(IpLookupCommand.class), console, "10.0.0.9"));
    }

    @Test
    void pagedHistoriesRunThroughAnEmptyPage() {
        // with nothing stored the page is empty, and its header's page numbers go under hidden keys: nothing is sent
        // and no error is logged
        for (Class<?> type : new Class<?>[]{PagedHistoryCommand.class, PagedMuteHistoryCommand.class, PagedKickHistoryCommand.class}) {
            assertEquals("", run(StandIn.plugin().getConsole(), type, "2"), type.getName());
        }
    }
}
