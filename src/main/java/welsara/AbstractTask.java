package welsara;

// The base of PlaceholderTask, which calls none of its members.
abstract class AbstractTask {
}
