package welsara;

final class StringDecryptor {
    private StringDecryptor() {
    }

    public static final String decrypt(String encoded, int key) {
        return encoded;
    }
}
