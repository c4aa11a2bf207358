package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class QuadDefaults {
    private QuadDefaults() {
    }

    public QuadDefaults(DefaultConstructorMarker marker) {
        this();
    }
}
