package welsara;

// The base of Placeholder2, which calls none of its members.
abstract class BasePlaceholder {
}
