package welsara;

final class UserIdMiddle {
    public static final String value = null;

    private UserIdMiddle() {
    }
}
