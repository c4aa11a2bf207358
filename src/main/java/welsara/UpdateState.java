package welsara;

final class UpdateState {
    public static String stage;

    private UpdateState() {
    }
}
