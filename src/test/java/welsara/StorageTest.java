package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

// Storage's SQL session for the started plug-in on a JDBC connection double: the plug-in's own pool never opens (the
// JDBC URL and driver class are hidden), so the session is made on the double as BanDatabase.openSession makes it on
// a pooled connection.
class StorageTest {
    private static final String UUID_A = "8667ba71-b85a-4004-af54-457a9734eed7";
    private final JdbcDouble jdbc = new JdbcDouble();
    private final SqlDatabase db = new SqlDatabase(StandIn.plugin(), this.jdbc.connection);

    private static Punishment punishment(BanType type, String scope, long until, boolean active) {
        return new Punishment(type, UUID_A, "10.0.0.1", "spam", UUID.randomUUID().toString(), "Mod", scope, "hub", 1000L, until, (byte) 3, true, false, active, 0L);
    }

    @Test
    void recordedPunishmentIsBoundInColumnOrder() throws Exception {
        Punishment ban = punishment(BanType.BAN, "lobby", 2000L, true);
        this.db.insert(ban);
        assertEquals(List.of(UUID_A, "10.0.0.1", "spam", ban.getExecutorUuid(), "Mod", 1000L, 2000L, 3, "lobby", "hub", true, true, false, false), this.jdbc.binds.get(0));

        // a warning adds whether it was seen
        Punishment warning = punishment(BanType.WARNING, "lobby", 0L, true);
        warning.setWarned(true);
        this.db.insert(warning);
        assertEquals(15, this.jdbc.binds.get(1).size());
        assertEquals(List.of(true, true), this.jdbc.binds.get(1).subList(13, 15));
    }

    @Test
    void lookedUpPunishmentIsReadFromItsRowWhileItApplies() throws Exception {
        long until = System.currentTimeMillis() + 60000L;
        this.jdbc.answer(new Object[]{UUID_A, "10.0.0.1", "spam", "exec", "Mod", "lobby", "hub", 1000L, until, 3, true, false, true})
                .answer(new Object[]{UUID_A, "10.0.0.1", "spam", "exec", "Mod", "lobby", "hub", 1000L, 2000L, 3, true, false, true});
        Punishment kick = this.db.getPunishmentById(7L, BanType.KICK, "lobby");
        // the current time, then the id and the scope
        assertEquals(List.of(7L, "lobby"), this.jdbc.binds.get(0).subList(1, 3));
        assertEquals(BanType.KICK, kick.getType());
        assertEquals(UUID_A, kick.getUuid());
        assertEquals("spam", kick.getReason().toString());
        assertEquals("Mod", kick.getExecutorName());
        assertEquals("lobby", kick.getScope());
        assertEquals(until, kick.getUntil());
        // a row whose time is over does not apply
        assertNull(this.db.getPunishmentById(7L, BanType.KICK, "lobby"));
    }

    @Test
    void deletedHistoryEntryIsRemovedByItsPlayersUuid() throws Exception {
        this.db.delete(new HistoryEntry("Steve", UUID_A, "10.0.0.1", new Date()));
        assertEquals(List.of(List.of(UUID_A)), this.jdbc.binds);
    }

    @Test
    void cachedPunishmentExpiresAtItsEndTime() {
        Punishment mute = punishment(BanType.MUTE, "*", 2000L, true);
        assertTrue(mute.matches(UUID_A, null, 1999L));
        assertFalse(mute.matches(UUID_A, null, 2000L));
        assertTrue(punishment(BanType.MUTE, "*", 0L, true).matches(UUID_A, null, Long.MAX_VALUE));
        assertFalse(punishment(BanType.MUTE, "*", 0L, false).matches(UUID_A, null, 1999L));
    }

    @Test
    void reloadedPunishmentCacheHoldsTheStoredPunishmentsInPlaceOfTheOldOnes() {
        StandIn.play("@join Cached 10.0.9.1");
        PunishmentCache cache = (PunishmentCache) StandIn.plugin().getPluginByClass(PunishmentCache.class);
        String other = UUID.randomUUID().toString();
        this.jdbc.answer(new Object[]{UUID_A, "10.0.9.9", "spam", "exec", "Mod", "*", "hub", 1000L, 0L, 3, true, false, true})
                .answer(new Object[]{other, "10.0.9.9", "spam", "exec", "Mod", "*", "hub", 1000L, 0L, 3, true, false, true});
        cache.loadFromDatabase(this.db);
        // as many punishments as before, but other ones
        cache.loadFromDatabase(this.db);
        assertEquals(Set.of(UUID.fromString(other)), cache.getMuteHandler().getCache().keySet());
        StandIn.play("@quit Cached");
    }

    @Test
    void pageBindsTheGlobalTimeThenLimitThenOffset() {
        QueryBuilder format = SqlDatabase.queryBuilder;
        format.combine(format.combine(format.getDefault(), CurrentTimeBindFunction.INSTANCE), new NumberPairBindFunction(10, 30)).invoke(this.db.prepare("page"));
        assertEquals(3, this.jdbc.binds.get(0).size());
        assertEquals(List.of(10, 30), this.jdbc.binds.get(0).subList(1, 3));
    }
}
