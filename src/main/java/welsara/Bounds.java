package welsara;

final class Bounds {
    private final long min;
    private final long max;

    Bounds(long min, long max) {
        this.min = min;
        this.max = max;
    }
}
