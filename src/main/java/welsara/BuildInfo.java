package welsara;

final class BuildInfo {
    public static final String version = "1.0";

    private BuildInfo() {
    }
}
