package welsara.api;

// Converts between punishment ids and their text form.
public abstract class RandomID {
    private static RandomID instance;

    public abstract String convert(long id);

    public abstract long reveal(String idText);

    public static RandomID get() {
        return instance;
    }

    public static void set(RandomID randomId) {
        instance = randomId;
    }
}
