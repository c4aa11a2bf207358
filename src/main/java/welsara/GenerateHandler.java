/*
 * Fills the database with random test bans for the generate command. Random UUID strings are first
 * appended to the shared uuids list; then one Punishment per UUID is built with permanent, IP,
 * wildcard and expired flags drawn against percentage chances, and all of them are inserted with
 * the config log level held at 0. Progress replies go out before building, before inserting and at
 * the end with the elapsed milliseconds.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class GenerateHandler extends Lambda implements Function1 {
    protected final GenerateCommand command;
    protected final int count;
    protected final List uuids;
    protected final RandomSource random;
    protected final int permanentChance;
    protected final int ipBanChance;
    protected final int wildcardChance;
    protected final int expiredChance;
    protected final List punishments;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object o) {
        try {
            invoke((Database) o);
        } catch (Throwable thrown) {
            throw ExceptionsKt.sneakyThrow(thrown);
        }
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database database) throws IOException, SQLException {
        if (database.isClosed()) {
            CommandUtils.reply(this.command, Messages.DATABASE_CLOSED);
            return;
        }

        for (int index = 0; index < this.count; index++) {
            // Each UUID is made from two random longs, so it need not be a valid version-4 UUID;
            // only its string form is kept.
            this.uuids.add(new UUID(this.random.nextLong(), this.random.nextLong()).toString());
        }

        CommandUtils.reply(this.command, TextUtils.format(TextFormat.PRIMARY, strings[0]));
        long start = BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null);
        for (int index = 0; index < this.count; index++) {
            String uuid = (String) this.uuids.get(index);
            // Each chance is a percentage: nextInt(100) yields 0..99, so a chance of 25 succeeds
            // on 25 of 100 values, 0 never succeeds and 100 or more always does.
            boolean permanent = this.random.nextInt(100) < this.permanentChance;
            boolean ipBan = this.random.nextInt(100) < this.ipBanChance;
            // Short-circuiting skips the wildcard draw when the ban is not an IP ban or wildcards
            // are disabled, which also shifts the later random sequence.
            boolean wildcard = ipBan && this.wildcardChance > 0 && this.random.nextInt(100) < this.wildcardChance;
            boolean expired = this.random.nextInt(100) < this.expiredChance;
            boolean active = !expired;
            long until;
            // Permanent entries get until 0. Otherwise the end lies 300,000,000 ms (about 3.5
            // days) up to about 1.3e9 ms (about 15 days) after start; expired entries instead end
            // up to 10,000,000 ms (under 3 hours) before start.
            if (permanent) {
                until = 0L;
            } else {
                until = start + 300000000 + this.random.nextInt(1000000000);
                if (expired) {
                    until = start - this.random.nextInt(10000000);
                }
            }

            // Each octet is nextInt(252) + 2, which gives 2..253, so no position is 0, 1, 254 or
            // 255.
            int first = this.random.nextInt(252) + 2;
            int second = this.random.nextInt(252) + 2;
            int third = this.random.nextInt(252) + 2;
            String last = String.valueOf(this.random.nextInt(252) + 2);
            if (ipBan && wildcard) {
                last = strings[1];
            }

            String address = first + "." + second + "." + third + "." + last;
            Punishment punishment = new Punishment(BanType.BAN, uuid, address, strings[2],
                    strings[3], strings[4], strings[5], strings[6], start, until, (byte) 0, false, ipBan,
                    active, 0L, 17408, null);
            this.punishments.add(punishment);
        }

        CommandUtils.reply(this.command, TextUtils.format(TextFormat.PRIMARY, strings[7]));
        // The log level is saved, set to 0 for the bulk insert and restored in finally, so a
        // failed insert still puts it back.
        byte mode = this.command.getConfigManager().getLogLevel();
        this.command.getConfigManager().setLogLevel((byte) 0);
        try {
            for (Punishment punishment : (Iterable<Punishment>) this.punishments) {
                database.insert(punishment);
            }
        } finally {
            this.command.getConfigManager().setLogLevel(mode);
        }
        // The elapsed time covers both building and inserting, since start was taken before the
        // build loop.
        long end = BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null);
        CommandUtils.reply(this.command,
                TextUtils.format(TextFormat.PRIMARY, strings[8]) + (end - start) + strings[9]);
    }

    GenerateHandler(GenerateCommand command, int count, List uuids, RandomSource random, int permanentChance, int ipBanChance,
            int wildcardChance, int expiredChance, List punishments) {
        super(1);
        this.command = command;
        this.count = count;
        this.uuids = uuids;
        this.random = random;
        this.permanentChance = permanentChance;
        this.ipBanChance = ipBanChance;
        this.wildcardChance = wildcardChance;
        this.expiredChance = expiredChance;
        this.punishments = punishments;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1111810225), StringDecoder.decode("", -1648674185),
                StringDecoder.decode("", 1526442235), StringDecoder.decode("", 940935093),
                StringDecoder.decode("", 976318980), StringDecoder.decode("", -1735391386),
                StringDecoder.decode("", 191276157), StringDecoder.decode("", -113131065),
                StringDecoder.decode("", 1120744758), StringDecoder.decode("", -123551705)};
    }
}
