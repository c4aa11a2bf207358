/*
 * Counts MUTE punishments for the captured name through Database.countPunishments. It reads the
 * shared holder's element at call time, so a value placed in the ObjectRef after construction is
 * the one used.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class PlayerMuteCountSupplier extends Lambda implements Function0 {
    protected final Database database;
    protected final String name;
    protected final Ref.ObjectRef holder;

    @Override
    public final Object invoke() {
        return this.database.countPunishments(this.name, BanType.MUTE, (String) this.holder.element,
                false);
    }

    PlayerMuteCountSupplier(Database database, String name, Ref.ObjectRef holder) {
        super(0);
        this.database = database;
        this.name = name;
        this.holder = holder;
    }
}
