package welsara;

final class StaticHelper {
    private StaticHelper() {
    }

    public StaticHelper(DefaultsMarker marker) {
        this();
    }
}
