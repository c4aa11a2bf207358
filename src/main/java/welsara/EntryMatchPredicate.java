package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class EntryMatchPredicate extends AbstractLambda implements Function1 {
    protected final String targetName;
    protected final String targetType;
    @Override
    public Object invoke(final Object o) {
        return this.matches((((Map.Entry)o)));
    }
    public final boolean matches(@NotNull Map.Entry value) {
        return this.targetName != null && Intrinsics.areEqual(this.targetName,(((Punishment)value.getValue()).getUuid())) || (this.targetType != null && ((CharSequence) (this.targetType)).length() > 0 && Intrinsics.areEqual(this.targetType,(((Punishment)value.getValue()).getIp())));
    }

    public EntryMatchPredicate(final String targetName, final String targetType) {
        super(1);
        this.targetName = targetName;
        this.targetType = targetType;
    }
}
