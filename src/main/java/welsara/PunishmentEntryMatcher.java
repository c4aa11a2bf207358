package welsara;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PunishmentEntryMatcher extends Lambda implements Function1 {
    protected final Punishment target;

    @Override
    public Object invoke(Object o) {
        return invoke((Map.Entry) o);
    }

    @NotNull
    public final Boolean invoke(@NotNull Map.Entry entry) {
        return ((Punishment) entry.getValue()).getId() == this.target.getId();
    }

    PunishmentEntryMatcher(Punishment target) {
        super(1);
        this.target = target;
    }
}
