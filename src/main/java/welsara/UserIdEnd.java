package welsara;

final class UserIdEnd {
    public static final String value = null;

    private UserIdEnd() {
    }
}
