package welsara;

final class Defaults {
    private Defaults() {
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
