/*
 * Callback that takes a Database and publishes the captured message as a BROADCAST notification
 * through CommandUtils, then returns Unit so it can serve wherever a Kotlin one-argument function
 * is expected.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class BroadcastHandler extends Lambda implements Function1 {
    protected final CharSequence message;

    @Override
    public Object invoke(Object o) {
        invoke((Database) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database database) {
        CommandUtils.publishNotification$default(database, NotificationType.BROADCAST, this.message, null, null, 12, null);
    }

    BroadcastHandler(CharSequence message) {
        super(1);
        this.message = message;
    }
}
