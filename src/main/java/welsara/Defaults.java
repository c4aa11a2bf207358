package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class Defaults {
    private Defaults() {
    }

    public Defaults(DefaultConstructorMarker marker) {
        this();
    }

    public static final String getVersion() {
        return BuildInfo.version;
    }

    public static final String getInstanceId() {
        return null;
    }

    public static final String getLicense() {
        return null;
    }
}
