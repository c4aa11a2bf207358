package welsara;

// Stand-in: only DefaultBuffer creates it, with a size.
final class BufferCapacity {
    private final int size;

    BufferCapacity(int size) {
        this.size = size;
    }
}
