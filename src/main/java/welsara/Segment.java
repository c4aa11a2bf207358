package welsara;

final class Segment {
}
