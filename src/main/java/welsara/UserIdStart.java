package welsara;

final class UserIdStart {
    public static final String value = null;

    private UserIdStart() {
    }
}
