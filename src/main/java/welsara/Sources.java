package welsara;

final class Sources {
    private Sources() {
    }

    public static final String decode(String encoded, int key) {
        return encoded;
    }
}
