package welsara;

// Stand-in: BufferState only holds a reference to it; nothing in the tree says more about it.
final class Segment {
}
