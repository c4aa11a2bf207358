package welsara;

final class StringCipher {
    private StringCipher() {
    }

    public static final String decode(String encoded, int key) {
        return encoded;
    }

    public static final String decrypt(String encoded, int key) {
        return encoded;
    }
}
