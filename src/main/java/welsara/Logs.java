package welsara;

final class Logs {
    private Logs() {
    }

    public static final String a(String encoded, int key) {
        return encoded;
    }
}
