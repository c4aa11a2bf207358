package welsara;

final class Placeholder extends PlaceholderBase {
}
