package welsara;

// Stand-in: DefaultBuffer is its only subclass and only passes it a capacity.
abstract class AbstractBuffer {
    protected final BufferCapacity capacity;

    AbstractBuffer(BufferCapacity capacity) {
        this.capacity = capacity;
    }
}
