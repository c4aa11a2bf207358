package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

// Logins, chat lines, commands and tab completions played on the stand-in server, reaching the listeners and the
// completer that the started plug-in registered.
class PlayerEventsTest {
    @Test
    void loginCheckLetsInANameOfAllowedLengthAndWarnsOfALongerOne() {
        String played = StandIn.play("@join Sixteen_letters1 10.0.6.1");
        assertTrue(played.contains("[event AsyncPlayerPreLoginEvent] welsara.MainListener.onPreLogin\n[joined Sixteen_letters1]"), played);
        assertFalse(played.contains("[WARNING]"), played);
        // the warning holds the name and the longest allowed length; the refusal that follows ends on the login
        // result's hidden name
        played = StandIn.play("@join Seventeen_letters 10.0.6.2");
        assertTrue(played.contains("[WARNING] [welsara] Seventeen_letters16\n"), played);
        assertTrue(played.contains("No enum constant org.bukkit.event.player.AsyncPlayerPreLoginEvent.Result."), played);
        StandIn.play("@quit Sixteen_letters1");
        StandIn.play("@quit Seventeen_letters");
    }

    @Test
    void muteInTheCacheCancelsChatOnItsServerUntilTheJoinReloadsItFromStorage() {
        StandIn.play("@join Muted 10.0.7.1");
        PlayerData muted = StandIn.player("Muted");
        // the plug-in wraps the player anew each time; the wrappers are one key
        assertEquals(1, new HashSet<>(List.of(muted, StandIn.player("Muted"))).size());
        PunishmentCache cache = (PunishmentCache) StandIn.plugin().getPluginByClass(PunishmentCache.class);
        // where the look-up at a join puts a mute found in storage
        cache.addPunishment(muted.getUuidString(), mute(muted, "lobby"));
        assertTrue(StandIn.play("@chat Muted hello").contains("[chat] <Muted> hello"));

        cache.addPunishment(muted.getUuidString(), mute(muted, "*"));
        String played = StandIn.play("@chat Muted hello");
        assertTrue(played.contains("[event AsyncPlayerChatEvent] welsara.MainListener.onChat\n[chat cancelled] <Muted> hello"), played);
        // a command is held back only when it is one of the muted commands of the (hidden) settings
        played = StandIn.play("@cmd Muted welsara");
        assertTrue(played.contains("[event PlayerCommandPreprocessEvent] welsara.MainListener.onCommand") && !played.contains("[command cancelled]"), played);

        // no database opens, so the look-up at the next join finds no mute
        StandIn.play("@quit Muted");
        StandIn.play("@join Muted 10.0.7.1");
        assertTrue(StandIn.play("@chat Muted hello").contains("[chat] <Muted> hello"));
        StandIn.play("@quit Muted");
    }

    private static Punishment mute(PlayerData player, String scope) {
        return new Punishment(BanType.MUTE, player.getUuidString(), player.getIp(), "spam", UUID.randomUUID().toString(), "Mod", scope,
                "hub", System.currentTimeMillis(), 0L, (byte) 0, false, false, true, 0L);
    }

    @Test
    void firstArgumentCompletesToOnlineNamesIgnoringFlags() {
        for (int i = 0; i < 9; i++) {
            StandIn.play("@join Tab" + i + " 10.0.8." + i);
        }
        StandIn.play("@join Tbob 10.0.8.9");
        assertEquals("[tab] [Tab0, Tab1, Tab2, Tab3, Tab4, Tab5, Tab6, Tab7]\n", StandIn.play("@tab welsara tab"));
        assertEquals("[tab] [Tbob]\n", StandIn.play("@tab welsara -s tb"));
        assertEquals("[tab] []\n", StandIn.play("@tab welsara zz"));
        for (String name : new String[]{"Tab0", "Tab1", "Tab2", "Tab3", "Tab4", "Tab5", "Tab6", "Tab7", "Tab8", "Tbob"}) {
            StandIn.play("@quit " + name);
        }
    }

    @Test
    void proxyJoinNoticeWaitsForThePlayersPendingHistoryWriteThenRuns() {
        DataFlushTask flush = (DataFlushTask) StandIn.plugin().getPluginByClass(DataFlushTask.class);
        BatchedWriteTask writer = (BatchedWriteTask) StandIn.plugin().getPluginByClass(BatchedWriteTask.class);
        String uuid = UUID.randomUUID().toString();
        StringTriple joined = new StringTriple("Alice", uuid, "10.0.9.1");
        // what a proxy join queues: the history write, then the account notice
        new HistoryQueueTask(StandIn.plugin(), "Alice", uuid, "10.0.9.1").run();
        DataFlushTask.getQueue(flush).offer(joined);
        flush.run();
        assertTrue(DataFlushTask.getQueue(flush).contains(joined));
        writer.run();
        // the notice's session finds no stored entry without a database, so nobody is told
        String printed = StandIn.run(flush);
        assertFalse(DataFlushTask.getQueue(flush).contains(joined));
        assertFalse(printed.contains("SEVERE") || printed.contains("Exception"), printed);
    }
}
