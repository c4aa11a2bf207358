package welsara.api;

// Converts between punishment ids and their text form.
public abstract class RandomID {
    public abstract String convert(long id);

    public abstract long reveal(String idText);
}
